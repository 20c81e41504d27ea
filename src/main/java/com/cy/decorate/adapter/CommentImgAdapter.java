/*
 * Shows a list of image references; each string goes to ImageUtil.loadImage for the row's image
 * view, and that helper decides how it becomes an image.
 */
package com.cy.decorate.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.decorate.csx.ImageUtil;
import com.jack.ma.decorate.R;

public class CommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommentImgAdapter() {
        super(R.layout.item_comment_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtil.loadImage(item, (ImageView) helper.getView(com.q.jack_util.R.id.image));
    }
}
