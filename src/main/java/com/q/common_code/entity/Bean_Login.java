/*
 * Its data is one plain string, not an object, and is null when never set.
 */
package com.q.common_code.entity;

// answer of HttpMap.changePayPwd, getchangePhoneMap, getForget2Map, getForgetMap, getUrl_user_login, getUrl_user_quicklogin, getUrl_user_reg, toBindPhone
public class Bean_Login extends BaseResponse {
    private String data;
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
