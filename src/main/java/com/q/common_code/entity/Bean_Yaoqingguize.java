/*
 * Wraps a reply whose data is a single string, null until set.
 */
package com.q.common_code.entity;

// answer of HttpMap.inviteXieyi
public class Bean_Yaoqingguize extends BaseResponse {
    private String data;
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
