/*
 * Holds the collect id returned by a favorite call. The id is an int and reads 0 until set, and
 * data itself stays null until set.
 */
package com.q.common_code.entity;

// answer of HttpMap.toFavorite_Goods, toFavorite_Store
public class Bean_ToFavorite_Goods extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private int collect_id;
        public int getCollect_id() { return collect_id; }
        public void setCollect_id(int collect_id) { this.collect_id = collect_id; }
    }
}
