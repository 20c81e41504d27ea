package com.q.jack_util.weidgt

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.q.jack_util.Helper_Common
import com.q.jack_util.R

/**
 * 通用的一行：左边标题、右边内容(占满剩余宽度，靠右)、最右边的图片(默认隐藏)。
 * set 方法返回自身，可链式调用；颜色、图片参数为资源id，0 表示不改
 */
class Common_Layout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val mTvCLayout1 = TextView(context)
    private val mTvCLayout2 = TextView(context)
    private val mIvCLayout = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp2px(15f), dp2px(14f), dp2px(15f), dp2px(14f))
        mTvCLayout1.setTextColor(ContextCompat.getColor(context, R.color.textcolor_black_1))
        mTvCLayout1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        mTvCLayout1.compoundDrawablePadding = dp2px(10f)
        mTvCLayout2.setTextColor(ContextCompat.getColor(context, R.color.textcolor_black_3))
        mTvCLayout2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        mTvCLayout2.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        mTvCLayout2.compoundDrawablePadding = dp2px(5f)
        mTvCLayout2.setPadding(dp2px(10f), 0, 0, 0)
        mIvCLayout.setPadding(dp2px(5f), 0, 0, 0)
        mIvCLayout.visibility = View.GONE
        addView(mTvCLayout1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(mTvCLayout2, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(mIvCLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun dp2px(dp: Float): Int = Helper_Common.dp2px(dp)

    private fun color(@ColorRes res: Int) = ContextCompat.getColor(context, res)

    fun set_Left(text: String?): Common_Layout {
        mTvCLayout1.text = text
        return this
    }

    /**
     * @param bgColorRes 整行背景色
     */
    fun set_Left(text: String?, @ColorRes bgColorRes: Int, @ColorRes leftTextColorRes: Int, @ColorRes rightTextColorRes: Int): Common_Layout {
        mTvCLayout1.text = text
        if (bgColorRes != 0) setBackgroundColor(color(bgColorRes))
        if (leftTextColorRes != 0) mTvCLayout1.setTextColor(color(leftTextColorRes))
        if (rightTextColorRes != 0) mTvCLayout2.setTextColor(color(rightTextColorRes))
        return this
    }

    fun set_Right(text: CharSequence?): Common_Layout {
        mTvCLayout2.text = text
        return this
    }

    fun set_LeftTextColor(@ColorRes res: Int): Common_Layout {
        mTvCLayout1.setTextColor(color(res))
        return this
    }

    fun set_RightTextColor(@ColorRes res: Int): Common_Layout {
        mTvCLayout2.setTextColor(color(res))
        return this
    }

    /** 像素 */
    fun setRootPadding(left: Int, top: Int, right: Int, bottom: Int): Common_Layout {
        setPadding(left, top, right, bottom)
        return this
    }

    /** 最右边的图片，0 隐藏 */
    fun setRightImage(@DrawableRes res: Int): Common_Layout {
        if (res == 0) {
            mIvCLayout.visibility = View.GONE
        } else {
            mIvCLayout.setImageResource(res)
            mIvCLayout.visibility = View.VISIBLE
        }
        return this
    }

    /** 标题文字左右两边的图标 */
    fun set_DrawableView1(@DrawableRes leftRes: Int, @DrawableRes rightRes: Int): Common_Layout {
        mTvCLayout1.setCompoundDrawablesWithIntrinsicBounds(leftRes, 0, rightRes, 0)
        return this
    }

    /** 内容文字左右两边的图标 */
    fun set_DrawableView2(@DrawableRes leftRes: Int, @DrawableRes rightRes: Int): Common_Layout {
        mTvCLayout2.setCompoundDrawablesWithIntrinsicBounds(leftRes, 0, rightRes, 0)
        return this
    }

    fun setLayoutClick(listener: View.OnClickListener?): Common_Layout {
        setOnClickListener(listener)
        return this
    }

    fun setRootClickViewEnable(enable: Boolean): Common_Layout {
        isEnabled = enable
        isClickable = enable
        return this
    }

    fun setText2Grav(gravity: Int): Common_Layout {
        mTvCLayout2.gravity = gravity or Gravity.CENTER_VERTICAL
        return this
    }

    /** sp */
    fun set_TextSize(leftSp: Int, rightSp: Int): Common_Layout {
        mTvCLayout1.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftSp.toFloat())
        mTvCLayout2.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSp.toFloat())
        return this
    }

    fun getleftTextView(): TextView = mTvCLayout1

    fun getmTvCLayout2(): TextView = mTvCLayout2
}
