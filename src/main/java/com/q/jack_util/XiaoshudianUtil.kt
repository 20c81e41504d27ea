/*
 * setOne sets a decimal number keyboard and replaces every existing filter on the field with one
 * that checks the text as it would be after each edit.
 */
package com.q.jack_util

import android.text.InputFilter
import android.text.InputType
import android.widget.EditText

/**
 * 小数点输入限制
 */
object XiaoshudianUtil {
    /**
     * 限制输入框只能输入数字，小数点后最多 decimals 位；maxInteger > 0 时整数部分最多 maxInteger 位
     */
    fun setOne(editText: EditText?, decimals: Int, maxInteger: Int = 0) {
        if (editText == null) return
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Splices the new input into the old text, then rejects the edit by returning empty text
        // or keeps it by returning null. With decimals 1, typing 4 after 12.3 gives 12.34, with
        // two digits after the dot, so the edit is rejected.
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            val dot = result.indexOf('.')
            val integerLength = if (dot >= 0) dot else result.length
            if (result.count { it == '.' } > 1
                    || (dot >= 0 && result.length - dot - 1 > decimals)
                    || (decimals <= 0 && dot >= 0)
                    || (maxInteger > 0 && integerLength > maxInteger)) "" else null
        })
    }
}
