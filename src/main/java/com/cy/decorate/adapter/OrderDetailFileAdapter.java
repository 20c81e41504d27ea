/*
 * Lists an order's attached files by name. Tapping a name opens the file's URL through an
 * ACTION_VIEW chooser, or shows a toast when no app can handle it. mContext is the context held by
 * BaseQuickAdapter and serves both the package manager lookup and the activity start.
 */
package com.cy.decorate.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_MyOrderDetail;
import com.socks.library.KLog;

public class OrderDetailFileAdapter extends BaseQuickAdapter<Bean_MyOrderDetail.DataBean.FileListBean, BaseViewHolder> {
    public OrderDetailFileAdapter() {
        super(R.layout.item_file_path_detail);

    }

    @Override
    protected void convert(BaseViewHolder helper, final Bean_MyOrderDetail.DataBean.FileListBean item) {
        helper.setText(R.id.tv_file_name, item.getFile_name());
       // The listener is set again on every bind, replacing the recycled holder's old one, so a
       // tap always uses the current item's URL.
       helper. getView(R.id.tv_file_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(item.getFile_url());
                KLog.e("文件路径", item.getFile_url());
                intent.setData(uri);
                // resolveActivity returns null when no installed activity matches the intent, and
                // that case shows the toast instead of starting the chooser.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    intent.resolveActivity(mContext.getPackageManager());
                    mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    // The toast uses the application context rather than mContext.
                    Toast.makeText(mContext.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
