/*
 * Models the coupon-list reply in two levels: data is a DataBeanX whose own data is the list of
 * coupon rows, so a row is reached as getData().getData().get(i).
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.couponList
public class Bean_Coupon_List extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        /**
         * Null, not empty, until set; check both levels before iterating.
         */
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            private int id;
            /**
             * use_min_price is an int but coupon_price is a string, so any arithmetic that mixes
             * them must parse coupon_price first; the int reads 0 when never set.
             */
            private int use_min_price;
            private String coupon_price;
            private String coupon_title;
            /**
             * end_time is plain text; no date parsing happens here.
             */
            private String end_time;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getUse_min_price() { return use_min_price; }
            public void setUse_min_price(int use_min_price) { this.use_min_price = use_min_price; }
            public String getCoupon_price() { return coupon_price; }
            public void setCoupon_price(String coupon_price) { this.coupon_price = coupon_price; }
            public String getCoupon_title() { return coupon_title; }
            public void setCoupon_title(String coupon_title) { this.coupon_title = coupon_title; }
            public String getEnd_time() { return end_time; }
            public void setEnd_time(String end_time) { this.end_time = end_time; }
        }
    }
}
