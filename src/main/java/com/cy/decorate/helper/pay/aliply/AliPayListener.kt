/*
 * Success takes no data, while failure carries the raw resultStatus, which may be null.
 */
package com.cy.decorate.helper.pay.aliply

/**
 * 支付宝支付结果
 */
interface AliPayListener {
    fun aliPayCallBackSuccess()

    fun aliPayCallBackFail(resultStatus: String?)
}
