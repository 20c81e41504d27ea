/*
 * Carries one message count as an int, read through getData().getMes_count(), with 0 whenever the
 * count was never set.
 */
package com.q.common_code.entity;

// answer of HttpMap.messageRead
public class Bean_IsRead extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private int mes_count;
        public int getMes_count() { return mes_count; }
        public void setMes_count(int mes_count) { this.mes_count = mes_count; }
    }
}
