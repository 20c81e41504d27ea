/*
 * Holds a share reply's data: store name, introduction, logo and an h5_url string. All four are
 * text and null until set, with no logic beyond getters and setters.
 */
package com.q.common_code.entity;

// answer of HttpMap.toshareStore
public class Bean_Store_Share extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String store_name;
        private String introduce;
        private String store_logo;
        /**
         * Stored exactly as given; nothing here checks its form before use.
         */
        private String h5_url;
        public String getStore_name() { return store_name; }
        public void setStore_name(String store_name) { this.store_name = store_name; }
        public String getIntroduce() { return introduce; }
        public void setIntroduce(String introduce) { this.introduce = introduce; }
        public String getStore_logo() { return store_logo; }
        public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
        public String getH5_url() { return h5_url; }
        public void setH5_url(String h5_url) { this.h5_url = h5_url; }
    }
}
