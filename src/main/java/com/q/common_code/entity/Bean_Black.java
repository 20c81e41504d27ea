/*
 * Parses a blacklist page in two levels: the top data object wraps its own data list of users. So
 * a reply shaped like {"data":{"data":[{"uid":1}]}} reaches users through getData().getData().
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.blackList
public class Bean_Black extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        /**
         * Null when the inner key is missing; an empty page gives an empty list.
         */
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            /**
             * An int that defaults to 0 when absent. removeBlack takes an Int uid, so this value
             * can be passed straight in.
             */
            private int uid;
            private String headimg;
            private String name;
            private String rate;
            public int getUid() { return uid; }
            public void setUid(int uid) { this.uid = uid; }
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getRate() { return rate; }
            public void setRate(String rate) { this.rate = rate; }
        }
    }
}
