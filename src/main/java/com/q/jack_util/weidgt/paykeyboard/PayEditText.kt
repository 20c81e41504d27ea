/*
 * Shows six boxes that mask input with dots, while the real input lives only in a private buffer.
 * add and remove change that buffer and then redraw every box from its length. The finish callback
 * runs each time the buffer reaches six, so a remove followed by another add fires it again.
 */
package com.q.jack_util.weidgt.paykeyboard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.q.jack_util.Helper_Common
import com.q.jack_util.R

/**
 * 6位支付密码显示框：add 输入一位，remove 删除最后一位，输满6位回调 OnInputFinishedListener
 */
class PayEditText : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val mPassword = StringBuilder()
    private var mListener: OnInputFinishedListener? = null
    private val mBoxes = ArrayList<TextView>()

    init {
        orientation = HORIZONTAL
        // A 1dp stroke with no fill draws only the outer frame; the boxes themselves have no
        // dividers.
        background = GradientDrawable().apply {
            setStroke(Helper_Common.dp2px(1f), ContextCompat.getColor(context, R.color.textcolor_black_3))
        }
        // The boxes are built once here and reused; update only swaps their text.
        for (i in 0 until LENGTH) {
            val box = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                setTextColor(ContextCompat.getColor(context, R.color.textcolor_black_1))
            }
            mBoxes.add(box)
            addView(box, LayoutParams(0, Helper_Common.dp2px(45f), 1f))
        }
    }

    interface OnInputFinishedListener {
        fun onInputFinished(password: String)
    }

    fun setOnInputFinishedListener(listener: OnInputFinishedListener?) {
        mListener = listener
    }

    fun add(value: String) {
        // A full buffer or an empty value is ignored, so extra taps after the sixth entry do
        // nothing.
        if (mPassword.length >= LENGTH || value.isEmpty()) return
        mPassword.append(value)
        update()
        // The callback runs after the redraw, so all six dots already show; the buffer is not
        // cleared here.
        if (mPassword.length == LENGTH) mListener?.onInputFinished(mPassword.toString())
    }

    fun remove() {
        // Removing from an empty buffer is a no-op rather than an index error.
        if (mPassword.isEmpty()) return
        mPassword.deleteCharAt(mPassword.length - 1)
        update()
    }

    private fun update() {
        // Redraws from the length alone: with three entries, boxes 0–2 show a dot and boxes 3–5
        // are cleared.
        mBoxes.forEachIndexed { i, box -> box.text = if (i < mPassword.length) "●" else "" }
    }

    companion object {
        private const val LENGTH = 6
    }
}
