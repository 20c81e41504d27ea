/*
 * Holds one order's payment amounts, identifiers and channel payloads, with flags for the
 * first-payment stage and the payment channel. Being Serializable lets it be passed on as a single
 * object.
 */
package com.q.common_code.entity

import java.io.Serializable

class RequestBean_Pay : Serializable {
    var orderid: String? = null
    var im_accid: String? = null// IM 的账号
    var orderNumber: String? = null// 下单的订单号
    var allMoney: String? = null// 支付总金额
    var firstMoney: String? = null// 支付首付金额
    var secondMoney: String? = null// 支付尾款金额
    var isFirst: Boolean = false// 是否是首付阶段
    var wechatPayData: String? = null
    var aliPayData: String? = null
    var isAlipay: Boolean = false
}
