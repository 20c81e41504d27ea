/*
 * Browses external storage as a plain list, starting at its root. show lists one folder into both
 * mFiles and the adapter in the same sorted order, so a clicked position maps straight back to its
 * File. Clicking a folder opens it. Clicking a file adds it to the shared PickerManager list and
 * finishes with RESULT_OK. Back climbs one level at a time until the root.
 */
package com.cy.decorate.csx.filepicker;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cy.decorate.csx.filepicker.model.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件选择:列出存储中的文件夹与文件,点文件夹进入,点文件加入PickerManager.files并返回
 */
public class FilePickerActivity extends ListActivity {
    private File mRoot;
    private File mDir;
    private File[] mFiles = new File[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = Environment.getExternalStorageDirectory();
        show(mRoot);
    }

    private void show(File dir) {
        mDir = dir;
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder or an I/O error. The empty array then
        // shows an empty list instead of crashing.
        mFiles = files == null ? new File[0] : files;
        // 文件夹在前,按名字排序
        Arrays.sort(mFiles, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
        List<String> names = new ArrayList<>();
        for (File f : mFiles) {
            names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
        setTitle(dir.getAbsolutePath());
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // This indexing relies on mFiles and the adapter's names being built in the same order by
        // show.
        File file = mFiles[position];
        if (file.isDirectory()) {
            show(file);
            return;
        }
        PickerManager.getInstance().files.add(new FileEntity(file));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // At the root, or where no parent exists, Back closes the picker without setting a result.
        if (!mDir.equals(mRoot) && mDir.getParentFile() != null) {
            show(mDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
