/*
 * Holds a response whose data is a single DataBean with a price and a trade_id, both strings.
 * price is not parsed here, so callers must convert it themselves and handle null.
 */
package com.q.common_code.entity;

// answer of HttpMap.getRuzhuPayFirst
public class Bean_RuzhuJiaofei1 extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String price;
        private String trade_id;
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getTrade_id() { return trade_id; }
        public void setTrade_id(String trade_id) { this.trade_id = trade_id; }
    }
}
