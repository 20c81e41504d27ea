/*
 * Holds a response whose data carries an apply_banner string, an agreement string and an open_city
 * list. Each OpenCityBean holds an id, a name and a child list of the same type, so open_city
 * forms a tree of any depth that callers walk recursively.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.requestParameter
public class Bean_Ruzhu_Index extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String apply_banner;
        private String agreement;
        private List<OpenCityBean> open_city;
        public String getApply_banner() { return apply_banner; }
        public void setApply_banner(String apply_banner) { this.apply_banner = apply_banner; }
        public String getAgreement() { return agreement; }
        public void setAgreement(String agreement) { this.agreement = agreement; }
        public List<OpenCityBean> getOpen_city() { return open_city; }
        public void setOpen_city(List<OpenCityBean> open_city) { this.open_city = open_city; }
        public static class OpenCityBean {
            private String city_id;
            private String city_name;
            /**
             * child reuses OpenCityBean, so nesting has no fixed limit. Recursive walks should
             * treat both a null and an empty child list as a leaf and end the branch there.
             */
            private List<OpenCityBean> child;
            public String getCity_id() { return city_id; }
            public void setCity_id(String city_id) { this.city_id = city_id; }
            public String getCity_name() { return city_name; }
            public void setCity_name(String city_name) { this.city_name = city_name; }
            public List<OpenCityBean> getChild() { return child; }
            public void setChild(List<OpenCityBean> child) { this.child = child; }
        }
    }
}
