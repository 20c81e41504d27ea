/*
 * Models the version-check reply: data holds one DataBean with an int flag and three strings, with
 * no logic beyond getters and setters.
 */
package com.q.common_code.entity;

// answer of HttpMap.getUpdateApp, updateApp
public class Bean_CheckVersion extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * is_update is an int, not a boolean, and reads 0 when never set, so callers compare it
         * against a number.
         */
        private int is_update;
        private String app_version;
        private String url;
        private String intro;
        public int getIs_update() { return is_update; }
        public void setIs_update(int is_update) { this.is_update = is_update; }
        public String getApp_version() { return app_version; }
        public void setApp_version(String app_version) { this.app_version = app_version; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getIntro() { return intro; }
        public void setIntro(String intro) { this.intro = intro; }
    }
}
