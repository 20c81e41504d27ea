/*
 * Builds and shows confirmation popups and text-input dialogs for any activity. show2Button is the
 * core: it creates a Popup_TwoButton and wires its buttons. Each button first dismisses through
 * NBdissmiss, then reports false for the left button or true for the right through pupUpListener.
 * show2ButtonSimple and onExitPopup put fixed texts on top of it. show2ButtonExit handles its own
 * buttons and sends a logout request, and showInputSimple and showInput build a Dialog_StringInput
 * that is shown only on request.
 */
package com.q.common_code.helper

import android.app.Activity
import android.view.View
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.popup.system.Popup_TwoButton
import com.q.jack_util.Const
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.dialog.Dialog_StringInput
import com.q.jack_util.dialog.InputDialogCallback
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import razerdp.basepopup.BasePopupWindow

object PopUp_Helper {

    /**
     * 退出APP弹窗
     */
    fun onExitPopup() {
        // Anchors on whichever activity ActivityManager reports as topmost, so the prompt appears
        // over the current screen; confirming asks ActivityManager to remove every activity, and
        // the completion callback does nothing further.
        show2ButtonSimple(ActivityManager.getInstance().topActivity, "退出app?",
            object : pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (isRight) {
                        ActivityManager.getInstance()
                            .removeAllActivity(object : ActivityManager.onManagerCallback {
                                override fun onRemoveAllActivityOver() {
                                }
                            })
                    }
                }
            })
    }

    /**
     * 2个按钮的弹窗
     */
    fun show2Button(
        activity: Activity?,
        title: String?,
        text: String?,
        left: String?,
        right: String?,
        listener: pupUpListener?
    ): Popup_TwoButton {
        // Each call creates a fresh popup; listener may be null, in which case both buttons only
        // dismiss.
        val popup_twoButton = Popup_TwoButton(activity, title, text, left, right)

        /*取消*/
        popup_twoButton.tv2buttonLeftClick
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Dismissal is started before isRight runs, so the popup is already closing
                    // when the listener reacts.
                    NBdissmiss(activity, popup_twoButton)
                    listener?.isRight(false)
                }
            })
        /*确定*/
        popup_twoButton.tv2buttonRightClick
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    NBdissmiss(activity, popup_twoButton)
                    listener?.isRight(true)
                }
            })
        popup_twoButton.showPopupWindow()
        // Returned after showing so callers keep a handle, for example to dismiss it themselves.
        return popup_twoButton
    }

    /**
     * 退出登陆弹窗
     */
    fun show2ButtonExit(activity: Activity?): Popup_TwoButton {
        // Title is null and all texts are fixed; no listener is taken, so the caller is not told
        // which button was pressed.
        val popup_twoButton = Popup_TwoButton(
            activity,
            null,
            "是否退出当前账号?",
            "取消",
            "确定"
        )

        /*取消*/
        popup_twoButton.tv2buttonLeftClick
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    NBdissmiss(activity, popup_twoButton)
                }
            })
        /*确定*/
        popup_twoButton.tv2buttonRightClick
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Closes at once without animation and without the NBdissmiss activity check,
                    // then sends the request built by HttpMap.logOut() for this activity.
                    popup_twoButton.dismissWithOutAnimate()
                    HttpUtil()
                        .setRequest(activity, HttpMap.logOut())
                        .startActivityMap(object : HttpListener<BaseBean?>() {
                            override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                                // Only on_StateSuccess is overridden, and a success without data
                                // is ignored, so Const.onTokenFaild runs only when the response
                                // carries a data payload.
                                if (bean?.getData() == null) return
                                Const.onTokenFaild("您已退出登录", 100)
                            }
                        })
                }
            })
        popup_twoButton.showPopupWindow()
        return popup_twoButton
    }

    /**
     * Dismisses only while the activity is known and alive: not destroyed or, failing that, not
     * finishing; a null activity leaves the popup open.
     */
    private fun NBdissmiss(activity: Activity?, popup_twoButton: BasePopupWindow?) {
        if (popup_twoButton == null) return
        if (activity != null && !activity.isDestroyed) {
            popup_twoButton.dismiss()
        } else if (activity != null && !activity.isFinishing) {
            popup_twoButton.dismiss()
        }
    }

    /**
     * Callback for show2Button: isRight is true for the right (confirm) button and false for the
     * left (cancel) button.
     */
    interface pupUpListener {
        fun isRight(isRight: Boolean)
    }

    /**
     * 2个按钮的弹窗--简易版
     */
    fun show2ButtonSimple(
        a: Activity?,
        text: String?,
        listener: pupUpListener?
    ): Popup_TwoButton {
        // Supplies a fixed title and cancel and confirm labels, so only the body text varies.
        return show2Button(a, "温馨提示", text, "取消", "确定", listener)
    }

    /**
     * 输入Dialog
     */
    fun showInputSimple(
        isShow: Boolean,
        a: Activity?, title: String?, text: String?, hint: String?, listener: InputDialogCallback?
    ):
            Dialog_StringInput {
        return showInput(isShow, a, title, text, hint, "取消", "确定", listener)
    }

    /**
     * 输入Dialog
     */
    fun showInput(isShow: Boolean,
        a: Activity?, title: String?, text: String?, hint: String?, left: String?, right: String?,
                  listener: InputDialogCallback?
    ): Dialog_StringInput {
        // Title, text, hint and button labels are applied through chained setters before the
        // dialog is ever shown.
        val dialog_stringInput = Dialog_StringInput(a, listener)
            .setDefaultText(title, text, hint)
            .setButtonText(left, right)
        // With isShow false the dialog is built but not displayed; the caller must call show() on
        // the returned instance.
        if (isShow){
            dialog_stringInput.show()
        }
        return dialog_stringInput
    }
}
