/*
 * Wraps one int status, reached by getData().getStatus(); it reads 0 if the data object exists but
 * status was never set.
 */
package com.q.common_code.entity;

// answer of HttpMap.isOpen
public class Bean_IsOpen extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private int status;
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
