/*
 * Builds full addresses by plain concatenation. BASE_URL is looked up again on every read, so
 * setting the system property later changes all following addresses.
 */
package com.q.common_code.constant

import com.q.common_code.R
import com.q.jack_util.base.BaseContext

/**
 * 接口地址
 * BASE_URL 先取系统属性 decorate.base_url，没有时取字符串资源 base_url（以 / 结尾）
 */
object Url_Final {

    val BASE_URL: String
        get() = System.getProperty("decorate.base_url") ?: BaseContext.getContext().getString(R.string.base_url)

    //完整地址
    fun getUrl(path: String): String = BASE_URL + path
}
