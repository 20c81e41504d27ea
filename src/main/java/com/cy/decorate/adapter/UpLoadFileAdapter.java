/*
 * Lists an application's uploaded files by name, with a separate download button on each row. The
 * button opens the file URL through an ACTION_VIEW chooser, or shows a toast when nothing can
 * handle it. It relies on mContext from BaseQuickAdapter.
 */
package com.cy.decorate.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_ApplyDetail;

public class UpLoadFileAdapter extends BaseQuickAdapter<Bean_ApplyDetail.DataBean.ApplyFileBean, BaseViewHolder> {
    public UpLoadFileAdapter() {
        super(R.layout.item_file_path_down);

    }

    @Override
    protected void convert(BaseViewHolder helper ,final Bean_ApplyDetail.DataBean.ApplyFileBean item) {
        helper.setText(R.id.tv_file_name,item.getFile_name());




        // Only the tv_xiazai button reacts to taps, not the file name. Its listener is replaced on
        // each bind, so it always captures the current item.
        helper.getView(R.id.tv_xiazai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(item.getFile_url());
                intent.setData(uri);
                // A null result from resolveActivity means no activity can view this URI, so the
                // chooser is skipped and the toast is shown.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    intent.resolveActivity(mContext.getPackageManager());
                    mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    Toast.makeText(mContext.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
