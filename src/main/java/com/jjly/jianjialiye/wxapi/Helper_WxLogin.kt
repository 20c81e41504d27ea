/*
 * Sends a WeChat auth request through the OpenSDK and parks the caller's listener in the static
 * mAuthListener. WXEntryActivity reads that listener when the response comes back. Callers get an
 * instance from getInstance, then call wxApiLogin. createApi is shared with Helper_WxPay and the
 * entry activity.
 */
package com.jjly.jianjialiye.wxapi

import android.app.Activity
import android.content.Context
import com.jjly.jianjialiye.wxapi.listener.WxAuthListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录:发送授权请求,结果由WXEntryActivity交给监听
 */
class Helper_WxLogin private constructor(context: Context) {
    private val api: IWXAPI = createApi(context)

    val isWXAppInstalledAndSupported: Boolean
        get() = api.isWXAppInstalled

    fun wxApiLogin(listener: WxAuthListener) {
        // Overwrites any listener still waiting, so only the latest caller hears the next auth
        // response.
        mAuthListener = listener
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login"
        api.sendReq(req)
    }

    companion object {
        const val APP_ID = "YOUR_WX_APP_ID"
        var mAuthListener: WxAuthListener? = null

        /**
         * Builds a new helper on every call; a null activity gives null.
         */
        fun getInstance(activity: Activity?): Helper_WxLogin? = activity?.let { Helper_WxLogin(it) }

        /**
         * Each call makes and registers a fresh IWXAPI on the application context, so no Activity
         * is kept alive by it.
         */
        fun createApi(context: Context): IWXAPI =
            WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true).apply { registerApp(APP_ID) }
    }
}
