/*
 * Holds phone, open_id and token strings from the listed calls, reached through getData(), which
 * is null until set.
 */
package com.q.common_code.entity;

// answer of HttpMap.loginByWechat, wechatAuth, withdrawalByweChat
public class Bean_Login_Wx extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String phone;
        private String open_id;
        /**
         * Stored and returned as given; nothing here masks or clears the token, so it lives as
         * long as this bean.
         */
        private String token;
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getOpen_id() { return open_id; }
        public void setOpen_id(String open_id) { this.open_id = open_id; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
    }
}
