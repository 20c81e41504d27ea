package com.jjly.jianjialiye.wxapi

/**
 * 微信支付的回调页(微信按包名找它),处理同WXEntryActivity
 */
class WXPayEntryActivity : WXEntryActivity()
