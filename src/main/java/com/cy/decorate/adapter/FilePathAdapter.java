/*
 * Lists picked files by name and offers a clean action only on entries that have a path.
 */
package com.cy.decorate.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.decorate.csx.filepicker.model.FileEntity;
import com.jack.ma.decorate.R;

public class FilePathAdapter extends BaseQuickAdapter<FileEntity, BaseViewHolder> {
    public FilePathAdapter() {
        super(R.layout.item_file_path);
    }


    @Override
    protected void convert(BaseViewHolder helper, FileEntity item) {
        // An empty name falls back to the underlying file's own name, which needs getFile to be
        // non-null.
        if (TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_file_name, "" + item.getFile().getName());
        } else {
            helper.setText(R.id.tv_file_name, item.getName());
        }
        if (!TextUtils.isEmpty(item.getPath())) {
            // Registering tv_clean as a child click sends its taps to the adapter's item-child
            // click listener; entries with no path hide it.
            helper.addOnClickListener(R.id.tv_clean);
            helper.setGone(R.id.tv_clean, true);
        } else {
            helper.setGone(R.id.tv_clean, false);
        }

    }
}
