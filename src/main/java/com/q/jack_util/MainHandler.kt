/*
 * One Handler bound to the main looper and shared by all callers, so anything posted to it runs on
 * the main thread.
 */
package com.q.jack_util

import android.os.Handler
import android.os.Looper

/**
 * 主线程Handler单例
 */
object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getInstance(): Handler = handler
}
