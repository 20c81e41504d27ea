/*
 * Holds the pay parameters parsed from the server; Helper_WxPay copies each field into a PayReq.
 */
package com.jjly.jianjialiye.wxapi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务器返回的微信支付参数
 */
public class WxpayEntity {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the JSON key is mapped onto packageValue.
     */
    @JSONField(name = "package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
