/*
 * Holds a response whose data wraps a list of DataBean entries, each with an int uid, a float
 * level, a name and a headimg string. Callers reach the entries through getData().getData().
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.searchWorker
public class Bean_SearchWorker extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            private int uid;
            /**
             * level is a float, so fractional values such as 4.5 survive. An unset level reads as
             * 0.0f, the same as a real zero.
             */
            private float level;
            private String name;
            private String headimg;
            public int getUid() { return uid; }
            public void setUid(int uid) { this.uid = uid; }
            public float getLevel() { return level; }
            public void setLevel(float level) { this.level = level; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
        }
    }
}
