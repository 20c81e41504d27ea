/*
 * Wraps one AlertDialog that is created on the first show call and reused after that. It shows a
 * progress layout with a message line. The first show creates the dialog from the activity, shows
 * it, then inflates and sets the content view, keeping the message TextView for settext. Later
 * show calls just show the same dialog again. back_able stores the cancel flag and also applies it
 * to the dialog if it already exists, so it works before or after the first show. cancel only
 * dismisses while the activity is still alive.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.q.jack_util.R

/**
 * 进度条Dialog
 */
class LoadingDialog(private var activity: Activity?) {

    /**
     * Null until the first show, and stays null when activity is null.
     */
    private var mProgressDialog: AlertDialog? = null

    private var mMsgView: TextView? = null
    private var mTopHeight: Int = 0
    private var mIsCancel: Boolean = true


    fun getIsCancel(): Boolean {
        return mIsCancel
    }

    fun setTopHeight(height: Int) {
        mTopHeight = height
    }

    fun getProgressDialog(): AlertDialog? {
        return mProgressDialog
    }

    /**
     * 弹出进度条
     */
    fun show() {
        if (mProgressDialog != null) {
            mProgressDialog!!.show()
            // The message is left as it was. Use show(msg) or settext to change it.
            return
        } else {
            mProgressDialog =
                if (activity != null) AlertDialog.Builder(
                    activity as Context,
                    R.style.LodingDialog
                ).create() else null
            mProgressDialog?.setCanceledOnTouchOutside(false)
            mProgressDialog?.setCancelable(mIsCancel)

            mProgressDialog?.show()
            // When activity is null the dialog is also null, so this returns before inflating
            // anything.
            val view: View = LayoutInflater.from(activity ?: return)
                .inflate(R.layout.dialog_progress, null)
            mMsgView = view.findViewById(R.id.txv_dialog_progress_content)

            mProgressDialog?.setContentView(view)
        }
    }


    /**
     * 弹出进度条
     */
    fun show(msg: String?) {

        if (mProgressDialog != null) {
            if (mMsgView != null) mMsgView?.setText(
                if (msg == null || msg.isEmpty()) "正在加载" else msg)
            if (!mProgressDialog!!.isShowing) {
                mProgressDialog!!.show()
            }
            return
        } else {
            mProgressDialog =
                if (activity != null) AlertDialog.Builder(
                    activity as Context,
                    R.style.LodingDialog
                ).create() else null
            mProgressDialog?.setCanceledOnTouchOutside(false)
            mProgressDialog?.setCancelable(mIsCancel)

            mProgressDialog?.show()
            val view: View = LayoutInflater.from(activity ?: return)
                .inflate(R.layout.dialog_progress, null)
            mMsgView = view.findViewById<TextView>(R.id.txv_dialog_progress_content)
            // On first creation the message is set as passed in, without the empty-text fallback
            // used above.
            mMsgView?.text = msg

            mProgressDialog?.setContentView(view)
        }
    }

    /**
     * 取消进度条
     */
    fun cancel() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            // Skips dismiss when the activity is gone or finishing, because dismissing a dialog
            // whose window belongs to a dead activity can throw.
            if (activity == null || activity!!.isDestroyed || activity!!.isFinishing || activity!!.windowManager == null) return
            mProgressDialog?.dismiss()
        }
    }

    fun settext(msg: String?): LoadingDialog {
        // Has no effect before the first show, because mMsgView is only set there.
        if (mMsgView != null) mMsgView?.setText(
            if (msg == null || msg.isEmpty()) "正在加载" else msg
        )
        return this
    }

    /**
     * Returns this so calls can be chained.
     */
    fun back_able(b: Boolean): LoadingDialog {
        mIsCancel = b

        if (mProgressDialog != null) mProgressDialog?.setCancelable(b)

        return this
    }
}
