/*
 * Models the contact reply as a response whose data field holds one DataBean of four strings. The
 * strings are set through the setters and read back through the getters, and any field the reply
 * lacks stays null.
 */
package com.q.common_code.entity;

// answer of HttpMap.contactUs
public class Bean_CallPhone extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    /**
     * Plain holder with no logic; each getter returns exactly what its setter stored, null
     * included.
     */
    public static class DataBean {
        private String weixin;
        private String headline;
        private String site_weibo;
        private String phone;
        public String getWeixin() { return weixin; }
        public void setWeixin(String weixin) { this.weixin = weixin; }
        public String getHeadline() { return headline; }
        public void setHeadline(String headline) { this.headline = headline; }
        public String getSite_weibo() { return site_weibo; }
        public void setSite_weibo(String site_weibo) { this.site_weibo = site_weibo; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
