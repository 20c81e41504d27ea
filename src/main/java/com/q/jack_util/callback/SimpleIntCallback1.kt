/*
 * A plain interface, so Kotlin callers implement it with an object expression, not a lambda.
 */
package com.q.jack_util.callback

interface SimpleIntCallback1 {
    fun onCallback(type: Int)
}
