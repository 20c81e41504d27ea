/*
 * Called once per auth response, taken from WXEntryActivity.
 */
package com.jjly.jianjialiye.wxapi.listener

import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信授权登录结果(成功时resp为SendAuth.Resp)
 */
interface WxAuthListener {
    fun onAuth(resp: BaseResp)
}
