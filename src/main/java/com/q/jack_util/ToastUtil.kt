/*
 * Every overload ends in show, which drops null or blank text, including whitespace only. When
 * called from another thread, show reposts itself to the main handler, so the checks run again
 * there before the toast is made.
 */
package com.q.jack_util

import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.q.jack_util.base.BaseContext

/**
 * 吐司工具：可在任意线程调用，不在主线程时转到主线程显示；空内容不显示
 */
object ToastUtil {

    @JvmStatic
    fun Short(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    /**
     * The resource string is looked up on the calling thread, before any hop to the main thread.
     */
    @JvmStatic
    fun Short(@StringRes resId: Int) = show(BaseContext.getContext().getString(resId), Toast.LENGTH_SHORT)

    @JvmStatic
    fun Long(msg: String?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: String?, duration: Int) {
        if (msg.isNullOrBlank()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getInstance().post { show(msg, duration) }
            return
        }
        Toast.makeText(BaseContext.getContext(), msg, duration).show()
    }
}
