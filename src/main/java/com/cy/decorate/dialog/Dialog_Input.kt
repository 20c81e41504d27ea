/*
 * Shows a cancellable, centred input dialog at 0.8 size, with a title, one text field and two
 * buttons whose captions are set by the caller. Constructor arguments are kept as properties that
 * setData reads when it fills the views. Each button dismisses the dialog first and then reports:
 * the left one through mDismissListener, the right one through mListener with the typed text.
 */
package com.cy.decorate.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.TextView

import butterknife.ButterKnife

import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.dialog.Super_AlertDialog
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.weidgt.ClearEditText

class Dialog_Input(fragment: BaseFragment?
                   , title: String
                   , hint: String
                   , rightBtn: String
                   , leftBtn: String
                   , mListener: OnClickDialogListener?) :
        Super_AlertDialog(R.style.AlertDialogStyle, R.layout.dialog_input_more
                , fragment, fragment?.mActivity) {
    @SuppressLint("WrongConstant")
    override fun setData() {
        mView?.let { ButterKnife.bind(this@Dialog_Input, it) }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setWindows(0.8f, 0.8f, Gravity.CENTER)
        mTvTitle?.setText(title)
        mEtInput?.setHint(hint)
        mIvClose?.setText(leftBtn)
        mTvRight?.setText(rightBtn)
        mIvClose?.setOnClickListener {
            dismiss()
            // The left button never calls mListener; a caller that wants to hear it must set
            // mDismissListener.
            mDismissListener?.onClikc()
        }
        mTvRight?.setOnClickListener {
            dismiss()
            // Only the right button calls this, so isButton1 is always true here. A null mEtInput
            // would send the text "null".
            mListener?.onClikc(true, mEtInput?.text.toString())
        }
    }

    var fragment: BaseFragment? = fragment
    var title = title
    var hint = hint
    var rightBtn = rightBtn
    var leftBtn = leftBtn
    var mListener: OnClickDialogListener? = mListener

    private val mTvTitle: TextView? by bindOptionalView(R.id.tv_title)

    private val mIvClose: TextView? by bindOptionalView(R.id.tv_left)

    private val mTvRight: TextView? by bindOptionalView(R.id.tv_right)

    private val mEtInput: ClearEditText? by bindOptionalView(R.id.et_input)

    interface OnClickDialogListener {
        /**
         * isButton1 代表点击哪个按钮
         * content 输入框内容
         */
        fun onClikc(isButton1: Boolean, content: String)
    }

    interface onMyDismissListener {
        fun onClikc()
    }

    /**
     * Null by default, and then the left button only dismisses.
     */
    var mDismissListener: onMyDismissListener? = null

}
