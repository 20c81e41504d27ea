package com.q.jack_util.weidgt

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
class ClearEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Created on first use: onTextChanged already runs inside the super constructor.
    private var mClearIcon: Drawable? = null

    private fun clearIcon(): Drawable? {
        if (mClearIcon == null) {
            val size = textSize.toInt().coerceAtLeast(1)
            mClearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply { setBounds(0, 0, size, size) }
        }
        return mClearIcon
    }

    private fun updateClearIcon() {
        val show = hasFocus() && isEnabled && !text.isNullOrEmpty()
        val drawables = compoundDrawables
        val icon = if (show) clearIcon() else null
        if (drawables[2] !== icon) setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3])
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearIcon()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateClearIcon()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawables[2]
        if (icon != null && icon === mClearIcon && event.action == MotionEvent.ACTION_UP
                && event.x >= width - totalPaddingRight) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
