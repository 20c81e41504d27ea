/*
 * Holds a title and content pair in DataBean. Both are plain strings, null until set, and nothing
 * here formats them.
 */
package com.q.common_code.entity;

// answer of HttpMap.masterAgreeMent, orderAgreeMent
public class Bean_Zheren extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String title;
        private String content;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
