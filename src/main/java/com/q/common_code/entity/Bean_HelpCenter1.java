/*
 * Carries a list of help entries, each just an int id and a title, kept in the order the list was
 * given.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.helpTitle
public class Bean_HelpCenter1 extends BaseResponse {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean {
        /**
         * Reads 0 when never set.
         */
        private int id;
        private String title;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
