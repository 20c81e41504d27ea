/*
 * Kotlin extensions for reading and setting TextView text and color, typed view lookup,
 * SmartRefreshLayout toggles, and recoloring the My_ClassicsHeader found by
 * R.id.base_classicsheader. Null receivers mostly become no-ops or return empty or null results,
 * except p(), which needs a holder.
 */
package com.q.jack_util.kotlin

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.q.jack_util.R
import com.q.jack_util.weidgt.My_ClassicsHeader
import com.scwang.smart.drawable.ProgressDrawable
import com.scwang.smart.refresh.classics.ArrowDrawable
import com.scwang.smart.refresh.layout.SmartRefreshLayout

fun TextView?.str(): String {
    if (this == null) {
        return ""
    } else {
        return text.toString()
    }
}

/**
 * A null TextView reports false here, so a false result does not mean the view has text.
 */
fun TextView?.strIsEmpty(): Boolean {
    if (this == null) {
        return false
    } else {
        return text.toString().isEmpty()
    }
}

/**
 * Returns the receiver for chaining, and on an EditText the cursor is moved to the end of the new
 * text.
 */
fun TextView?.t(any: CharSequence?): TextView? {
    if (this == null) {
        return null
    } else {
        setText(any)
        if (this is EditText) {
            setSelection(text.length)
        }
    }
    return this
}

/**
 * T is taken from the expected type at the call site, as in val tv: TextView =
 * root.find(R.id.title).
 */
fun <T : View> View.find(@IdRes i: Int): T {
    return findViewById(i)
}

/**
 * One flag drives both load-more and pull-to-refresh, so they cannot be set apart through this
 * call.
 */
fun SmartRefreshLayout?.setRefreshLoadMore(b: Boolean) {
    this?.setEnableLoadMore(b)
    this?.setEnableRefresh(b)
}

/**
 * 设置刷新头为主题色背景、白色文字
 * @param view View
 */
fun setColorBlue(view: View?) {
    // Returns quietly when the view holds no base_classicsheader, and it builds new progress and
    // arrow drawables tinted white on each call.
    if (view != null) {
        val findViewById =
            view.findViewById<My_ClassicsHeader>(R.id.base_classicsheader)
        if (findViewById == null) {
            return
        }
        findViewById.setBackgroundResource(R.color.theme_color)
        val color = ContextCompat.getColor(view.context, R.color.white)
        val progressDrawable = ProgressDrawable()
        progressDrawable.setColor(color)
        findViewById.setProgressDrawable(progressDrawable)
        val arrowDrawable = ArrowDrawable()
        arrowDrawable.setColor(color)
        findViewById.setArrowDrawable(arrowDrawable)
        findViewById.setTitleTextColor(R.color.white)
    }
}

/**
 * 设置刷新头为白色背景、主题色文字
 * @param view View
 */
fun setColorWhite(view: View?) {
    // Same steps as setColorBlue, with the background and tint colors swapped.
    if (view != null) {
        val findViewById =
            view.findViewById<My_ClassicsHeader>(R.id.base_classicsheader)
        if (findViewById == null) {
            return
        }
        findViewById.setBackgroundResource(R.color.white)
        val color = ContextCompat.getColor(view.context, R.color.theme_color)
        val progressDrawable = ProgressDrawable()
        progressDrawable.setColor(color)
        findViewById.setProgressDrawable(progressDrawable)
        val arrowDrawable = ArrowDrawable()
        arrowDrawable.setColor(color)
        findViewById.setArrowDrawable(arrowDrawable)
        findViewById.setTitleTextColor(R.color.theme_color)
    }
}

fun BaseViewHolder?.p(): Int {
    // The !! makes a null holder throw NullPointerException rather than return a position.
    return this?.layoutPosition!!
}

fun TextView?.textColor(@ColorRes i:Int){
    // The color resource id is resolved through ContextCompat against the TextView's own context
    // before it is applied.
    this?.setTextColor(ContextCompat.getColor(this.context,i))
}
