/*
 * Carries a store list reply: a DataBean wrapper whose list holds ListBean rows, each with numeric
 * id, store type and star plus text fields for name, management type, distance and logo. Callers
 * reach the rows through getData().getList(), and either step can yield null until it is set.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.shopList2
public class Bean_ShopList2 extends BaseResponse {
    /**
     * Stays null until setData is called, so getData().getList() needs a null check at each step.
     */
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }
        public static class ListBean {
            private int id;
            private int store_type;
            /**
             * A float, so an unset or absent star reads as 0.0f rather than null.
             */
            private float star;
            private String store_name;
            private String management_type;
            /**
             * Held as text, not a number; any sorting or arithmetic on distance needs parsing
             * first.
             */
            private String distance;
            private String store_logo;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getStore_type() { return store_type; }
            public void setStore_type(int store_type) { this.store_type = store_type; }
            public float getStar() { return star; }
            public void setStar(float star) { this.star = star; }
            public String getStore_name() { return store_name; }
            public void setStore_name(String store_name) { this.store_name = store_name; }
            public String getManagement_type() { return management_type; }
            public void setManagement_type(String management_type) { this.management_type = management_type; }
            public String getDistance() { return distance; }
            public void setDistance(String distance) { this.distance = distance; }
            public String getStore_logo() { return store_logo; }
            public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
        }
    }
}
