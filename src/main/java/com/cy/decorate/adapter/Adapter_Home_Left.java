/*
 * Binds the left-hand category list of a store detail screen, one row per category name, and keeps
 * which row is selected. A tap stores the tapped position, rebinds every row so only that row
 * shows the white background and the tv_left marker, then passes the category to the owning
 * fragment's updateRight. That fragment must be a Fragment1_Store_Detail_1, or the cast throws.
 */
package com.cy.decorate.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail_1;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_Store_Detail;
import com.q.jack_util.base.BaseFragment;

import java.util.List;

public class Adapter_Home_Left extends BaseQuickAdapter<Bean_Store_Detail.DataBean.ArrayCateBean, BaseViewHolder> {

    private BaseFragment mSupportFragment;
    /**
     * Layout position of the highlighted row; it starts at 0, so the first category is highlighted
     * before any tap.
     */
    public int mSelectPosition = 0;

    public Adapter_Home_Left(@Nullable List<Bean_Store_Detail.DataBean.ArrayCateBean> data, BaseFragment supportFragment) {
        super(R.layout.item_home_left, data);
        mSupportFragment = supportFragment;
    }


    @Override
    protected void convert(BaseViewHolder helper, Bean_Store_Detail.DataBean.ArrayCateBean item) {
        helper.setText(R.id.tv_item_home_left, item.getCate_name())
                .setVisible(R.id.tv_left, mSelectPosition == helper.getLayoutPosition());
        helper.itemView.setBackgroundResource(mSelectPosition == helper.getLayoutPosition() ?
                R.color.white : com.q.jack_util.R.color.transparent);
        helper.itemView.setOnClickListener(v -> {
            mSelectPosition = helper.getLayoutPosition();
            // A full rebind is needed because the previously selected row must also drop its
            // highlight.
            notifyDataSetChanged();
            ((Fragment1_Store_Detail_1) mSupportFragment).updateRight(item);
        });
    }

}
