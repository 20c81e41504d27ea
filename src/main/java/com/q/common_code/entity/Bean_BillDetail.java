/*
 * Parses one bill entry for both detail calls. Every field, money and balance included, is kept as
 * a String, so amounts are shown as sent and never parsed or rounded here.
 */
package com.q.common_code.entity;

// answer of HttpMap.bill_detail, zhangdan_detail
public class Bean_BillDetail extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String type;
        private String remark;
        /**
         * A String, so "12.30" stays "12.30" on screen; any arithmetic must parse it first.
         */
        private String money;
        private String time;
        /**
         * Stored alongside money as its own String; nothing here works out one from the other.
         */
        private String user_money;
        private String trade_id;
        /**
         * oid and order_id are separate fields, filled from separate keys and never merged.
         */
        private String oid;
        private String order_id;
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getUser_money() { return user_money; }
        public void setUser_money(String user_money) { this.user_money = user_money; }
        public String getTrade_id() { return trade_id; }
        public void setTrade_id(String trade_id) { this.trade_id = trade_id; }
        public String getOid() { return oid; }
        public void setOid(String oid) { this.oid = oid; }
        public String getOrder_id() { return order_id; }
        public void setOrder_id(String order_id) { this.order_id = order_id; }
    }
}
