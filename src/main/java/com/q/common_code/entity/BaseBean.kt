/*
 * Carries a response's code, time, message and string data.
 */
package com.q.common_code.entity

class BaseBean {
    var code: Int = 0
    var time: String? = null
    var msg: String? = null
    /**
     * Renaming this getter to data frees the JVM name getData for the explicit function below.
     */
    @get:JvmName("data")
    var data: String? = null
    fun getData() = data // PopUp_Helper calls getData()
}
