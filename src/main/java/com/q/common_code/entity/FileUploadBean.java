/*
 * Holds the parsed upload reply, whose only payload is the file_id string under data. With no
 * renaming annotations, Gson matches fields to JSON keys by their exact names.
 */
package com.q.common_code.entity;

// answer of napi/tool/uploadFile (parsed with Gson)
public class FileUploadBean extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String file_id;
        public String getFile_id() { return file_id; }
        public void setFile_id(String file_id) { this.file_id = file_id; }
    }
}
