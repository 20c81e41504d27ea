/*
 * Models a goods detail reply in three levels: the response holds DataBean, DataBean holds one
 * ProductInfoBean, and that holds the product's store, price and image fields. Reaching a product
 * value means calling getData() and then getProduct_info(), and either step returns null when that
 * level was never filled, so callers check both before reading a field. No value is computed or
 * checked here.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.goodsDetail
public class Bean_GoodsDetail extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private ProductInfoBean product_info;
        public ProductInfoBean getProduct_info() { return product_info; }
        public void setProduct_info(ProductInfoBean product_info) { this.product_info = product_info; }
        /**
         * Prices here are text, so comparing price with ot_price or price_max needs parsing first;
         * as strings, "9.90" sorts after "10" because '9' comes after '1'.
         */
        public static class ProductInfoBean {
            /**
             * collect_id and store_id are ints and read 0 when never set.
             */
            private int collect_id;
            private int store_id;
            /**
             * Returned as the stored list without copying, so changes made through the returned
             * list alter this bean's images; null when absent.
             */
            private List<String> slider_image;
            private String price_max;
            private String price;
            private String unit_name;
            private String ot_price;
            private String product_name;
            private String store_name;
            private String descriptions;
            private String store_logo;
            private String operator_phone;
            public int getCollect_id() { return collect_id; }
            public void setCollect_id(int collect_id) { this.collect_id = collect_id; }
            public int getStore_id() { return store_id; }
            public void setStore_id(int store_id) { this.store_id = store_id; }
            public List<String> getSlider_image() { return slider_image; }
            public void setSlider_image(List<String> slider_image) { this.slider_image = slider_image; }
            public String getPrice_max() { return price_max; }
            public void setPrice_max(String price_max) { this.price_max = price_max; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getUnit_name() { return unit_name; }
            public void setUnit_name(String unit_name) { this.unit_name = unit_name; }
            public String getOt_price() { return ot_price; }
            public void setOt_price(String ot_price) { this.ot_price = ot_price; }
            public String getProduct_name() { return product_name; }
            public void setProduct_name(String product_name) { this.product_name = product_name; }
            public String getStore_name() { return store_name; }
            public void setStore_name(String store_name) { this.store_name = store_name; }
            public String getDescriptions() { return descriptions; }
            public void setDescriptions(String descriptions) { this.descriptions = descriptions; }
            public String getStore_logo() { return store_logo; }
            public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
            public String getOperator_phone() { return operator_phone; }
            public void setOperator_phone(String operator_phone) { this.operator_phone = operator_phone; }
        }
    }
}
