/*
 * Rebuilds its children from a label array on each setKeyboardKeys call, so calling it again
 * replaces the old keys. Keys are white over the grey layout background, so the 1dp margins
 * between them read as grid lines. The listener is looked up at tap time, so it may be set before
 * or after the keys.
 */
package com.q.jack_util.weidgt.paykeyboard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.q.jack_util.Helper_Common
import com.q.jack_util.R

/**
 * 数字密码键盘：setKeyboardKeys 传入按键文字，每行3个；点击回调按键位置和文字(空文字的键不可点)
 */
class Keyboard : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var mListener: OnClickKeyboardListener? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#E5E5E5"))
    }

    interface OnClickKeyboardListener {
        fun onKeyClick(position: Int, value: String)
    }

    fun setOnClickKeyboardListener(listener: OnClickKeyboardListener?) {
        mListener = listener
    }

    fun setKeyboardKeys(keys: Array<String>) {
        removeAllViews()
        val gap = Helper_Common.dp2px(1f)
        var row: LinearLayout? = null
        keys.forEachIndexed { position, value ->
            if (position % 3 == 0) {
                row = LinearLayout(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, Helper_Common.dp2px(52f)).apply { topMargin = gap }) }
            }
            val key = TextView(context).apply {
                text = value
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                setTextColor(ContextCompat.getColor(context, R.color.textcolor_black_1))
                // An empty label leaves a transparent blank that still holds its grid slot but
                // lets the grey background show.
                setBackgroundColor(if (value.isEmpty()) Color.TRANSPARENT else Color.WHITE)
                // position is the label's index in keys, captured per key, so callers can map a
                // tap back to their own array.
                if (value.isNotEmpty()) setOnClickListener { mListener?.onKeyClick(position, value) }
            }
            // The first key of each row gets no left margin so rows line up with the layout's
            // edges; the others get the 1dp gap.
            row?.addView(key, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { if (position % 3 != 0) leftMargin = gap })
        }
    }
}
