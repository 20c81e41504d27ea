/*
 * Holds one shared instance whose method runs the Alipay payment for an order string and reports
 * the outcome through AliPayListener.
 */
package com.cy.decorate.helper.pay.aliply

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.q.jack_util.MainHandler

/**
 * 支付宝支付:子线程调起支付,主线程回调;resultStatus为9000才是支付成功
 */
class AliPlyUtil private constructor() {

    companion object {
        private val mAliPly = AliPlyUtil()

        fun getAliPly(): AliPlyUtil = mAliPly
    }

    fun aliplyPayV2(activity: Activity?, orderInfo: String?, listener: AliPayListener) {
        Thread {
            // payV2 blocks until the payment flow returns its result map.
            val result = PayTask(activity).payV2(orderInfo, true)
            val status = result["resultStatus"]
            MainHandler.getInstance().post {
                if (status == "9000") listener.aliPayCallBackSuccess() else listener.aliPayCallBackFail(status)
            }
        }.start()
    }
}
