/*
 * Holds a response whose data is typed as Object, so callers must check and cast it before use.
 */
package com.q.common_code.entity;

// answer of HttpMap.ruzhu_request
public class Bean_Ruzhu_Commit extends BaseResponse {
    private Object data;
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
