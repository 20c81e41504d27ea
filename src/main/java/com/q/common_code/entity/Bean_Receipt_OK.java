/*
 * Holds a response whose data is a single DataBean with id, order_id and total_money, all kept as
 * strings. total_money is never parsed here, so any arithmetic or formatting happens in the
 * caller, which must handle null or non-numeric text.
 */
package com.q.common_code.entity;

// answer of HttpMap.createOrder, editOrder
public class Bean_Receipt_OK extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String id;
        private String order_id;
        private String total_money;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getOrder_id() { return order_id; }
        public void setOrder_id(String order_id) { this.order_id = order_id; }
        public String getTotal_money() { return total_money; }
        public void setTotal_money(String total_money) { this.total_money = total_money; }
    }
}
