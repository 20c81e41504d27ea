package com.q.jack_util.weidgt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.q.jack_util.Helper_Common
import com.q.jack_util.R

/**
 * 圆角按钮，各 set 方法设置样式并返回自身，可链式调用
 */
class MyButton : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        gravity = Gravity.CENTER
    }

    private fun color(@ColorRes res: Int) = ContextCompat.getColor(context, res)

    private fun shape(fill: IntArray, strokeColor: Int?, textColor: Int): MyButton {
        background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, fill).apply {
            cornerRadius = Helper_Common.dp2px(30f).toFloat()
            if (strokeColor != null) setStroke(Helper_Common.dp2px(1f), strokeColor)
        }
        setTextColor(textColor)
        return this
    }

    /** 主题色底、白字 */
    fun setThemeButton() = shape(intArrayOf(color(R.color.theme_color), color(R.color.theme_color)), null, color(R.color.white))

    /** 金色底、白字 */
    fun setGoldButton() = shape(intArrayOf(GOLD, GOLD), null, color(R.color.white))

    /** 白底、灰色边框、灰字 */
    fun setStokeGrayButton() = shape(intArrayOf(color(R.color.white), color(R.color.white)), color(R.color.textcolor_black_3), color(R.color.textcolor_black_3))

    /** 从左到右渐变底色，文字颜色 textColorRes */
    fun setFullColorGradient(@ColorRes startColorRes: Int, @ColorRes endColorRes: Int, @ColorRes textColorRes: Int) =
            shape(intArrayOf(color(startColorRes), color(endColorRes)), null, color(textColorRes))

    /** 白底，边框和文字为 colorRes */
    fun setAnyStoke(@ColorRes colorRes: Int) = shape(intArrayOf(color(R.color.white), color(R.color.white)), color(colorRes), color(colorRes))

    /** 是否可点击(不改变样式，置灰由调用方设置样式) */
    fun setIsCanclick(b: Boolean): MyButton {
        isEnabled = b
        isClickable = b
        return this
    }

    companion object {
        private val GOLD = Color.parseColor("#D9A95B")
    }
}
