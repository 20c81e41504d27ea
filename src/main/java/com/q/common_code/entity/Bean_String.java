/*
 * Wraps a reply whose data is a single string, null until set.
 */
package com.q.common_code.entity;

// answer of HttpMap.isSlideVerify
public class Bean_String extends BaseResponse {
    private String data;
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
