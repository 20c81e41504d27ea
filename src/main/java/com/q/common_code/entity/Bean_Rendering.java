/*
 * Holds a response whose data wraps a list of DataBean entries, each with an int id and the
 * strings house, sm, style_name and main_image. Callers reach the entries through
 * getData().getData(), and each level, like each string, stays null until it is set.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.caseSearch
public class Bean_Rendering extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            /**
             * id is a primitive int, so an entry whose id is never set reads as 0 rather than
             * null. That 0 cannot be told apart from a real id of 0.
             */
            private int id;
            private String house;
            private String sm;
            private String style_name;
            private String main_image;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getHouse() { return house; }
            public void setHouse(String house) { this.house = house; }
            public String getSm() { return sm; }
            public void setSm(String sm) { this.sm = sm; }
            public String getStyle_name() { return style_name; }
            public void setStyle_name(String style_name) { this.style_name = style_name; }
            public String getMain_image() { return main_image; }
            public void setMain_image(String main_image) { this.main_image = main_image; }
        }
    }
}
