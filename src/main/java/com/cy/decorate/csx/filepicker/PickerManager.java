/*
 * Holds one process-wide list of picked files. Entries stay until some caller clears files, since
 * nothing here removes them.
 */
package com.cy.decorate.csx.filepicker;

import com.cy.decorate.csx.filepicker.model.FileEntity;

import java.util.ArrayList;

/**
 * 文件选择的结果,FilePickerActivity选中的文件加入files
 */
public class PickerManager {
    private static final PickerManager INSTANCE = new PickerManager();
    public ArrayList<FileEntity> files = new ArrayList<>();

    public static PickerManager getInstance() {
        return INSTANCE;
    }
}
