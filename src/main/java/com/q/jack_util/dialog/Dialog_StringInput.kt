/*
 * Each setter stores its value and calls fillViews, which does nothing until mView exists.
 * Settings made before show() are applied when setData runs, and later ones update the views at
 * once. Both buttons dismiss first and then report the input text together with its numeric value
 * from str2Double.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.text.InputFilter
import android.text.InputType
import android.widget.TextView
import com.q.jack_util.R
import com.q.jack_util.ToastUtil
import com.q.jack_util.XiaoshudianUtil
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Double
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.ClearEditText

/**
 * 文字输入框：标题、输入框、左右两个按钮。两个按钮都回调 mListener(输入内容, 内容的数值, 是否点了右边的确定)。
 * 设置项可在 show() 前后调用，显示前先保存，显示时再填入控件。
 */
class Dialog_StringInput(activity: Activity?, var mListener: InputDialogCallback?) :
        Super_AlertDialog(R.style.AlertDialogStyle, R.layout.dialog_input_more, null, activity) {

    /** 为 true 时输入为空不能点确定 */
    var mIsCheckNull = true

    private var mTitle: String? = null
    private var mText: String? = null
    private var mHint: String? = null
    private var mLeft: String? = "取消"
    private var mRight: String? = "确定"
    private var mType = DialogType.ALL
    private var mMaxLength = 0
    private var mDecimals = 0

    fun setDefaultText(title: String?, text: String?, hint: String?): Dialog_StringInput {
        mTitle = title
        mText = text
        mHint = hint
        fillViews()
        return this
    }

    fun setButtonText(left: String?, right: String?): Dialog_StringInput {
        mLeft = left
        mRight = right
        fillViews()
        return this
    }

    /**
     * @param type DialogType.NUM 纯数字，DECIMAL 小数(小数点后 decimals 位)，ALL 任意文字
     * @param maxLength 最大长度(小数时为整数部分位数)，0 不限
     */
    fun setInputType(type: Int, maxLength: Int, decimals: Int): Dialog_StringInput {
        mType = type
        mMaxLength = maxLength
        mDecimals = decimals
        fillViews()
        return this
    }

    override fun setData() {
        fillViews()
        findViewById<TextView>(R.id.tv_left)?.setOnClickListener {
            dismiss()
            // The cancel side skips the empty check and reads the field twice, once for the text
            // and once for its number.
            mListener?.onClick(input(), input().str2Double(), false)
        }
        findViewById<TextView>(R.id.tv_right)?.setOnClickListener {
            val text = input()
            // isBlank also rejects input made only of spaces, and the dialog stays open after the
            // toast.
            if (mIsCheckNull && text.isBlank()) {
                ToastUtil.Short("请输入内容")
                return@setOnClickListener
            }
            dismiss()
            mListener?.onClick(text, text.str2Double(), true)
        }
    }

    private fun input() = str(findViewById<ClearEditText>(R.id.et_input))

    private fun fillViews() {
        if (mView == null) return
        findViewById<TextView>(R.id.tv_title).t(mTitle)
        findViewById<TextView>(R.id.tv_left).t(mLeft)
        findViewById<TextView>(R.id.tv_right).t(mRight)
        val editText = findViewById<ClearEditText>(R.id.et_input) ?: return
        when (mType) {
            DialogType.NUM -> editText.inputType = InputType.TYPE_CLASS_NUMBER
            // XiaoshudianUtil installs its own filter and uses mMaxLength as the integer-digit
            // limit, so the length filter below is skipped for DECIMAL; assigning filters would
            // replace it.
            DialogType.DECIMAL -> XiaoshudianUtil.setOne(editText, mDecimals, mMaxLength)
            else -> editText.inputType = InputType.TYPE_CLASS_TEXT
        }
        if (mType != DialogType.DECIMAL) {
            // Filters are replaced, not added: a maxLength of 0 clears them all, including a
            // decimal filter left from an earlier DECIMAL call. NUM sets a number keyboard without
            // the decimal flag.
            editText.filters = if (mMaxLength > 0) arrayOf(InputFilter.LengthFilter(mMaxLength)) else arrayOf()
        }
        editText.hint = mHint
        editText.t(mText)
    }
}
