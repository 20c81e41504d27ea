/*
 * Models the product-favorites reply: data holds one DataBean whose list carries ListBean rows,
 * reached as getData().getList().get(i). No row has logic of its own.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.collection_product
public class Bean_Favorite_Son1 extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * Null, not empty, until set; check before iterating.
         */
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }
        public static class ListBean {
            /**
             * product_id and collect_id are separate ids on one row; both read 0 when never set.
             */
            private int product_id;
            private int collect_id;
            private String image;
            private String store_name;
            /**
             * price and sales are text, so numeric sorting needs parsing; as strings, "100" sorts
             * before "20".
             */
            private String price;
            private String sales;
            public int getProduct_id() { return product_id; }
            public void setProduct_id(int product_id) { this.product_id = product_id; }
            public int getCollect_id() { return collect_id; }
            public void setCollect_id(int collect_id) { this.collect_id = collect_id; }
            public String getImage() { return image; }
            public void setImage(String image) { this.image = image; }
            public String getStore_name() { return store_name; }
            public void setStore_name(String store_name) { this.store_name = store_name; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getSales() { return sales; }
            public void setSales(String sales) { this.sales = sales; }
        }
    }
}
