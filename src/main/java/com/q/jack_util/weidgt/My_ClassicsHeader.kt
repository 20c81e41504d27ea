package com.q.jack_util.weidgt

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * 刷新头，可单独设置文字颜色
 */
class My_ClassicsHeader : ClassicsHeader {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** 标题和更新时间文字颜色(颜色资源id) */
    fun setTitleTextColor(@ColorRes res: Int): My_ClassicsHeader {
        val color = ContextCompat.getColor(context, res)
        mTitleText?.setTextColor(color)
        mLastUpdateText?.setTextColor(color)
        return this
    }
}
