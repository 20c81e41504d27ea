/*
 * Starts a WeChat or Alipay payment from a parameter string held in a field, shows a progress
 * dialog while it runs, and reports the outcome to subclasses. Callers set mIsClickWx and the
 * matching text field, then call toPay, which takes exactly one of the two paths. WeChat results
 * arrive through the WxPayListener callbacks and reach onWhatPayOver. Alipay results arrive
 * through mAliPayListener and reach onAliPayOver.
 */
package com.cy.decorate.helper.pay

import android.util.Log

import com.cy.decorate.helper.pay.aliply.AliPayListener
import com.cy.decorate.helper.pay.aliply.AliPlyUtil
import com.jjly.jianjialiye.wxapi.Helper_WxPay
import com.jjly.jianjialiye.wxapi.WxpayEntity
import com.jjly.jianjialiye.wxapi.listener.WxPayListener
import com.q.jack_util.JsonMananger
import com.q.jack_util.base.BaseFragment
import com.tencent.mm.opensdk.modelbase.BaseResp

abstract class Base_PayFragment : BaseFragment(), WxPayListener {
    /**
     * Receives the WeChat outcome. A cancelled WeChat payment never reaches it.
     */
    abstract fun onWhatPayOver(isSuccess: Boolean)

    abstract fun onAliPayOver(isSuccess: Boolean)

    var mPayWechatText: String? = null;

    /**
     * Chooses the path toPay takes. The default, false, means Alipay.
     */
    var mIsClickWx = false

    var mPayAliText: String? = null

    /**
     * Bridges Alipay results to onAliPayOver. Both outcomes hide the progress dialog first.
     */
    val mAliPayListener: AliPayListener = object : AliPayListener {
        override fun aliPayCallBackSuccess() {
            hideProgress()
            onAliPayOver(true)
        }

        override fun aliPayCallBackFail(resultStatus: String?) {
            hideProgress()
            toastShort("支付宝支付失败:" + resultStatus)
            onAliPayOver(false)
        }
    }


    private fun toPayWeChat() {
        if (mPayWechatText == null) {
            toastShort("支付参数为空")
            return
        }
        showProgress("开始微信支付", false)
        var api = Helper_WxPay.getInstance(context)
        var txPay = JsonMananger.jsonToBean(mPayWechatText ?: "", WxpayEntity::class.java)
        //检测是否安装了微信
        if (api != null && !api.isWXAppPaySupported()) {
            toastShort("您未安装微信")
            hideProgress()
            return
        }
        api?.wxapiPay(txPay, this)
    }

    private fun toPayAli() {
        if (mPayAliText == null) {
            toastShort("支付参数为空")
            return
        }
        showProgress("开始支付宝支付", false)
        AliPlyUtil.getAliPly().aliplyPayV2(activity, mPayAliText, mAliPayListener)
    }

    /**
     * Clears any progress dialog still showing whenever the fragment becomes visible again, for
     * example after a cancelled payment.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        hideProgress()
    }

    override fun wxApiPaySuccess(resp: BaseResp) {
        hideProgress()
        onWhatPayOver(true)
    }

    override fun wxApiPayFaild(resp: BaseResp) {
        Log.e("支付失败", resp.errStr + resp.errStr)
        hideProgress()
        onWhatPayOver(false)
    }

    /**
     * Only hides the progress dialog, so a cancel calls neither outcome method.
     */
    override fun wxApiPayCancel(baseResp: BaseResp?) {
        hideProgress()
    }

    /**
     * The chosen text field must already be set. If it is null, the user sees a toast and no
     * payment starts.
     */
    fun toPay() {
        if (mIsClickWx) {
            toPayWeChat()
        } else {
            toPayAli()
        }
    }
}
