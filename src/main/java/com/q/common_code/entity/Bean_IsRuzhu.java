/*
 * Holds two strings, is_reply and company_id, both text rather than numbers, so a caller checking
 * them compares strings and must allow for null.
 */
package com.q.common_code.entity;

// answer of HttpMap.shopType
public class Bean_IsRuzhu extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String is_reply;
        /**
         * A String here, though Bean_Home_Page_New carries company_id as an int.
         */
        private String company_id;
        public String getIs_reply() { return is_reply; }
        public void setIs_reply(String is_reply) { this.is_reply = is_reply; }
        public String getCompany_id() { return company_id; }
        public void setCompany_id(String company_id) { this.company_id = company_id; }
    }
}
