/*
 * Holds VIP status as a level string plus start and end times stored as longs.
 */
package com.q.common_code.entity;

// answer of HttpMap.getVipInfo
public class Bean_Vip_Info extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String vip_level;
        /**
         * Both times are primitive longs, so an absent value reads as 0 rather than null. Nothing
         * here converts them to any unit.
         */
        private long vip_start_time;
        private long vip_end_time;
        public String getVip_level() { return vip_level; }
        public void setVip_level(String vip_level) { this.vip_level = vip_level; }
        public long getVip_start_time() { return vip_start_time; }
        public void setVip_start_time(long vip_start_time) { this.vip_start_time = vip_start_time; }
        public long getVip_end_time() { return vip_end_time; }
        public void setVip_end_time(long vip_end_time) { this.vip_end_time = vip_end_time; }
    }
}
