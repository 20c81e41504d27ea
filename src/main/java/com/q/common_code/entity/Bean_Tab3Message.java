/*
 * Models a reply whose data is nested twice: the outer DataBeanX holds a data list of DataBean
 * items, each with an id, an is_read value, a title and an intro. The item list is reached as
 * getData().getData(), and either step may be null.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.getTab3
public class Bean_Tab3Message extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            private int id;
            /**
             * An int, not a boolean, so it reads 0 when absent.
             */
            private int is_read;
            private String title;
            private String intro;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getIs_read() { return is_read; }
            public void setIs_read(int is_read) { this.is_read = is_read; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getIntro() { return intro; }
            public void setIntro(String intro) { this.intro = intro; }
        }
    }
}
