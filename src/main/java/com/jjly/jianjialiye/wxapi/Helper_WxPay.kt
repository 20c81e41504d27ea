/*
 * Turns server-issued pay parameters into a WeChat PayReq and sends it. The caller's listener
 * waits in the static mPayListener until WXEntryActivity delivers the result. The IWXAPI comes
 * from Helper_WxLogin.createApi, so both helpers use the same APP_ID.
 */
package com.jjly.jianjialiye.wxapi

import android.content.Context
import com.jjly.jianjialiye.wxapi.listener.WxPayListener
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * 微信支付:发送PayReq,结果由WXPayEntryActivity交给监听
 */
class Helper_WxPay private constructor(context: Context) {
    private val api: IWXAPI = Helper_WxLogin.createApi(context)

    /**
     * Needs both an installed client and a supported API level at least
     * Build.PAY_SUPPORTED_SDK_INT.
     */
    fun isWXAppPaySupported(): Boolean = api.isWXAppInstalled && api.wxAppSupportAPI >= Build.PAY_SUPPORTED_SDK_INT

    fun wxapiPay(entity: WxpayEntity?, listener: WxPayListener) {
        // Stored before sendReq so the listener is in place when the callback activity starts; it
        // replaces any earlier pending one.
        mPayListener = listener
        val req = PayReq()
        // A null entity still sends a request: appId falls back to APP_ID and every other field is
        // null.
        req.appId = entity?.appid ?: Helper_WxLogin.APP_ID
        req.partnerId = entity?.partnerid
        req.prepayId = entity?.prepayid
        req.packageValue = entity?.packageValue
        req.nonceStr = entity?.noncestr
        req.timeStamp = entity?.timestamp
        req.sign = entity?.sign
        api.sendReq(req)
    }

    companion object {
        var mPayListener: WxPayListener? = null

        /**
         * Builds a new helper on every call; a null context gives null.
         */
        fun getInstance(context: Context?): Helper_WxPay? = context?.let { Helper_WxPay(it) }
    }
}
