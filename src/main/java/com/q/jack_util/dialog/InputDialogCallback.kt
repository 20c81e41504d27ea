/*
 * Reports an input dialog's text, a weight and whether OK was tapped.
 */
package com.q.jack_util.dialog

interface InputDialogCallback {
    /**
     * @param result 输入框里的内容
     */
    fun onClick(result: String?, dialogWeight: Double, isClickOK: Boolean)
}
