/*
 * Holds the files attached to one apply entry, parsed into typed beans with getters and setters.
 * Its data is an object whose apply_file list holds name and address pairs.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.applyDetail (files of an apply entry; GrantDetailFragment)
public class Bean_ApplyDetail extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * Null when the key is missing, so readers check before iterating; an empty list just
         * means no files.
         */
        private List<ApplyFileBean> apply_file;
        public List<ApplyFileBean> getApply_file() { return apply_file; }
        public void setApply_file(List<ApplyFileBean> apply_file) { this.apply_file = apply_file; }
        /**
         * Each entry keeps the file's name and address as given, with no decoding or checking.
         */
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
