/*
 * Wraps a list of Bean_MyOrderDetail.DataBean entries in two levels of data fields, so callers
 * reach the orders through getData().getData(). Either level stays null until it is set.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.comment, getOrderList
public class Bean_Order_List extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        private List<Bean_MyOrderDetail.DataBean> data;
        public List<Bean_MyOrderDetail.DataBean> getData() { return data; }
        public void setData(List<Bean_MyOrderDetail.DataBean> data) { this.data = data; }
    }
}
