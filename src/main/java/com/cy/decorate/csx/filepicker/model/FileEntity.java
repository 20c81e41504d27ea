/*
 * Describes one file either by name alone or from a File. The File constructor needs a non-null
 * file, and it derives both name and absolute path from it.
 */
package com.cy.decorate.csx.filepicker.model;

import java.io.File;

/**
 * 选中的文件;只有名字时(订单上已有的文件)path与file为空
 */
public class FileEntity {
    private String name;
    private String path;
    private File file;

    public FileEntity(String name) {
        this.name = name;
    }

    public FileEntity(File file) {
        this.file = file;
        this.name = file.getName();
        this.path = file.getAbsolutePath();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }
}
