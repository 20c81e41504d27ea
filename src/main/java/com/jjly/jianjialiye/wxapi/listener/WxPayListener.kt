/*
 * Exactly one method runs per pay response: ERR_OK, user cancel, or anything else.
 */
package com.jjly.jianjialiye.wxapi.listener

import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信支付结果
 */
interface WxPayListener {
    fun wxApiPaySuccess(resp: BaseResp)

    fun wxApiPayFaild(resp: BaseResp)

    fun wxApiPayCancel(resp: BaseResp?)
}
