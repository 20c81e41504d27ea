/*
 * Holds one uploaded attachment as three strings, set either through the full constructor or
 * through the setters; nothing is checked or derived, and the getters hand back the stored
 * references.
 */
package com.q.common_code.entity;

// an uploaded file of an order form: local path, server file_id, name
public class Bean_FilePath {
    private String path;
    private String file_id;
    private String name;
    /**
     * Leaves all three fields null until the setters are called.
     */
    public Bean_FilePath() {}
    public Bean_FilePath(String path, String file_id, String name) { this.path = path; this.file_id = file_id; this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFile_id() { return file_id; }
    public void setFile_id(String file_id) { this.file_id = file_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
