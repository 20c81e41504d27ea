/*
 * Models a reply whose data is a list of id-and-name pairs held directly, without the intermediate
 * object that several other beans here use.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.EngineeringInfo
public class Bean_DanWei extends BaseResponse {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean {
        private int id;
        private String name;
        /**
         * id reads 0 when never set.
         */
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
