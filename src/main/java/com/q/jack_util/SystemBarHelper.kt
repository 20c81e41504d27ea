/*
 * getStatusBarHeight looks up the platform's status bar dimension by name. immersiveStatusBar sets
 * the window flags, a black status bar color and layout flags so that content is drawn behind the
 * bar.
 */
package com.q.jack_util

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * 状态栏工具
 */
object SystemBarHelper {

    /**
     * 系统状态栏高度(px)，context 为空时为0
     */
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下，状态栏为黑色，透明度 alpha(0~1)
     */
    fun immersiveStatusBar(window: Window?, alpha: Float) {
        // statusBarColor exists only from API 21, so older windows are left as they are.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        // A translucent status bar ignores statusBarColor, and the color is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both flag changes come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // alpha is clamped to 0..1 and then scaled; for example, 0.5 gives 127.5, which is
        // truncated to 127.
        window.statusBarColor = Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), 0, 0, 0)
        val decor = window.decorView
        // 保留已有的标志(如浅色状态栏文字)
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
