/*
 * A fun interface, so Kotlin callers can pass a lambda for the boolean result.
 */
package com.q.jack_util.callback

fun interface SimpleBooleanCallBack {
    fun onOk(data: Boolean)
}
