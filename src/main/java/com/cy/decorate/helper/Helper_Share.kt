/*
 * Option 3 uses the clipboard and every other value goes to WeChat, so an unexpected value such as
 * 0 is treated as a chat share. The WeChat path sends only after Glide finishes loading the logo
 * as a 120 by 120 thumbnail.
 */
package com.cy.decorate.helper

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jjly.jianjialiye.wxapi.Helper_WxLogin
import com.q.jack_util.ToastUtil
import com.q.jack_util.dialog.Dialog_Share
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * 分享链接:1 微信好友 2 朋友圈 3 复制链接
 */
object Helper_Share {

    fun showShareDialog(title: String, activity: Activity?, name: String?, intro: String?, logo: String?, url: String?) {
        // A null activity returns without showing anything, since the dialog, the clipboard and
        // the WeChat api all need it.
        if (activity == null) return
        Dialog_Share(title, activity, object : Dialog_Share.onShareListener {
            override fun click(position: Int) {
                if (position == 3) {
                    val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // name becomes the clip's label and url its text.
                    cm.setPrimaryClip(ClipData.newPlainText(name, url))
                    ToastUtil.Short("链接已复制")
                } else {
                    shareWx(activity, position == 2, name, intro, logo, url)
                }
            }
        }).show()
    }

    private fun shareWx(activity: Activity, isTimeline: Boolean, name: String?, intro: String?, logo: String?, url: String?) {
        val api = Helper_WxLogin.createApi(activity)
        // Without the WeChat app nothing is sent and no image is loaded.
        if (!api.isWXAppInstalled) {
            ToastUtil.Short("您未安装微信客户端")
            return
        }
        val msg = WXMediaMessage(WXWebpageObject(url))
        msg.title = name
        msg.description = intro
        // send runs from either Glide callback, so the thumbnail is optional and a failed logo
        // load still shares the link.
        val send = { thumb: Bitmap? ->
            if (thumb != null) msg.setThumbImage(thumb)
            val req = SendMessageToWX.Req()
            req.transaction = "webpage" + System.currentTimeMillis()
            req.message = msg
            req.scene = if (isTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            api.sendReq(req)
        }
        //缩略图用店铺logo
        Glide.with(activity).asBitmap().load(logo).into(object : CustomTarget<Bitmap>(120, 120) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                send(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                send(null)
            }

            // Nothing is held after send, so clearing needs no cleanup.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
