/*
 * All keys share one private preferences file, NAME. Writes use apply, so they are saved in the
 * background; passing a null value removes the key, so the next read returns the default.
 */
package com.q.jack_util

import android.content.Context
import com.q.jack_util.base.BaseContext

/**
 * SharedPreferences 存取，context 为空时用全局上下文
 */
object SPUtil {
    private const val NAME = "sp_util"

    private fun sp(context: Context?) = (context ?: BaseContext.getContext()).getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getPrefString(context: Context?, key: String, default: String): String = sp(context).getString(key, default) ?: default

    fun setPrefString(context: Context?, key: String, value: String?) {
        sp(context).edit().putString(key, value).apply()
    }
}
