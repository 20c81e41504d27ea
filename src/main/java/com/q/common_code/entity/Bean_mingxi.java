/*
 * Response model whose payload sits two levels deep: the outer data object wraps a list that is
 * also called data, so callers reach the rows through getData().getData(). Each row keeps an int
 * id and keeps its type, time and money as strings exactly as received, so any number or date
 * handling is left to the caller.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.mingxi, zhangdanList
public class Bean_mingxi extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            private int id;
            private String type;
            private String time;
            private String money;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
            public String getTime() { return time; }
            public void setTime(String time) { this.time = time; }
            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
        }
    }
}
