/*
 * code and msg stay as strings set by the parser, and subclasses add a typed data field of their
 * own.
 */
package com.q.common_code.entity;

// Envelope of every server answer: {"code":"1001","msg":...,"data":...}; each Bean_* adds its typed data.
public class BaseResponse {
    /**
     * Compare code as text, for example with equals, not as a number.
     */
    private String code;
    private String msg;
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
