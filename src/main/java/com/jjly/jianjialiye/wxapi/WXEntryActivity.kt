/*
 * Receives WeChat's callback intents and routes each response to the waiting static listener,
 * either pay or auth. The activity always finishes afterwards. Login and pay listeners are cleared
 * when read, so each request is answered at most once. WXPayEntryActivity inherits all of this
 * unchanged.
 */
package com.jjly.jianjialiye.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调页:把授权与支付结果交给Helper_WxLogin/Helper_WxPay的监听后关闭
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this callback, not the one the
        // activity was first started with.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // A fresh registered API parses the intent and calls onReq or onResp. If the intent isn't
        // a WeChat one, the activity closes at once.
        if (!Helper_WxLogin.createApi(this).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        // Requests sent from WeChat to the app are not handled; the page just closes.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val listener = Helper_WxPay.mPayListener
            // Cleared before dispatch, so a second response or a listener that starts another
            // payment cannot reach the old callback.
            Helper_WxPay.mPayListener = null
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> listener?.wxApiPaySuccess(resp)
                BaseResp.ErrCode.ERR_USER_CANCEL -> listener?.wxApiPayCancel(resp)
                else -> listener?.wxApiPayFaild(resp)
            }
        } else if (resp is SendAuth.Resp) {
            val listener = Helper_WxLogin.mAuthListener
            Helper_WxLogin.mAuthListener = null
            listener?.onAuth(resp)
        }
        // Reached for every response type, including ones that match neither branch, so the
        // activity never lingers.
        finish()
    }
}
