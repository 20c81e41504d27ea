/*
 * Models the agreement reply, whose data holds a single url string that stays null if the reply
 * lacks it.
 */
package com.q.common_code.entity;

// answer of HttpMap.getPrivacyAgreeMent, getShowAgreeMent, userAgreement
public class Bean_Clause extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String url;
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
