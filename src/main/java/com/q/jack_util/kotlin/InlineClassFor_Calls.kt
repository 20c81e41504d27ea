package com.q.jack_util.kotlin

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.chad.library.adapter.base.BaseViewHolder
import com.q.jack_util.ToastUtil

// Receiver-as-argument forms of the extensions in InlineClassFor_View/InlineClassFor_Any, and the
// extension forms of their plain functions. Kept in their own file: in the same file each pair
// would compile to the same static method.

fun t(view: TextView?, text: CharSequence?): TextView? = view.t(text)

fun str(view: TextView?): String = view.str()

val TextView?.str: String
    get() = str()

fun p(holder: BaseViewHolder?): Int = holder.p()

fun BaseViewHolder?.getViewHolderPosition(): Int = p()

fun textColor(view: TextView?, @ColorRes i: Int) = view.textColor(i)

fun toast_Short(any: Any?, string: String?) = ToastUtil.Short(string)

fun View?.setColorBlue() = setColorBlue(this)

fun Float.dp2px(): Int = dp2px(this)

fun String?.str2Int(): Int = str2Int(this)

fun String?.str2Long(): Long = str2Long(this)

fun String?.str2Float(): Float = str2Float(this)

fun String?.str2Double(): Double = str2Double(this)

fun String?.str2Double(scale: Int): Double = str2Double(this, scale)
