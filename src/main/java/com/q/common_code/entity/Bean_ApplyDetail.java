package com.q.common_code.entity;

// files of an order apply entry (only ApplyFileBean is used)
public class Bean_ApplyDetail extends BaseResponse {
    public static class DataBean {
        public static class ApplyFileBean {
            private String file_name;
            private String file_url;
            public String getFile_name() { return file_name; }
            public void setFile_name(String file_name) { this.file_name = file_name; }
            public String getFile_url() { return file_url; }
            public void setFile_url(String file_url) { this.file_url = file_url; }
        }
    }
}
