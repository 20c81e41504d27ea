/*
 * A single instance that init installs as the default handler for uncaught exceptions, keeping the
 * handler it replaces. On a crash it sends an HTML message to the uploader. It then either hands
 * the crash to the previous handler or, for the main thread, ends the process; a background thread
 * that crashes without chaining just ends.
 */
package com.q.jack_util.crash

import android.content.Context
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import kotlin.system.exitProcess

/**
 * 全局未捕获异常处理：把异常信息(HTML文本)交给 CrashUploader
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null
    private var mCallDefault = false
    private var mUploader: CrashUploader? = null

    /**
     * @param callDefault true：交给 uploader 后仍由系统默认处理器处理(应用照常崩溃)；
     * false：只交给 uploader，主线程崩溃时随后结束本进程(主线程已无法继续运行)
     */
    fun init(context: Context, callDefault: Boolean, uploader: CrashUploader) {
        mCallDefault = callDefault
        mUploader = uploader
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val message = "线程:" + TextUtils.htmlEncode(t.name) + "<br>" +
                TextUtils.htmlEncode(Log.getStackTraceString(e)).replace("\n", "<br>")
        try {
            mUploader?.uploadCrashMessage(message)
        } catch (ex: Throwable) {
            // An uploader failure is swallowed, so the process still ends or chains below.
            ex.printStackTrace()
        }
        // If callDefault is true but there was no previous handler, control falls through to the
        // main-thread check.
        if (mCallDefault && mDefaultHandler != null) {
            mDefaultHandler?.uncaughtException(t, e)
        } else if (t == Looper.getMainLooper().thread) {
            Process.killProcess(Process.myPid())
            exitProcess(10)
        }
    }

    interface CrashUploader {
        fun uploadCrashMessage(message: String)
    }

    companion object {
        private val instance = CrashHandler()

        @JvmStatic
        fun getInstance(): CrashHandler = instance
    }
}
