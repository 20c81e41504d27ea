/*
 * Binds the product list of a store detail screen. Each row shows the product image, name, price
 * and a sold count. A tap opens the goods detail fragment for that product's id through the owning
 * fragment's baseStart.
 */
package com.cy.decorate.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_Store_Detail;
import com.q.jack_util.base.BaseFragment;
import com.q.jack_util.image.Image_Util;

import java.util.List;

public class Adapter_Home_Right extends BaseQuickAdapter<Bean_Store_Detail.DataBean.ArrayProductBean, BaseViewHolder> {

    private BaseFragment mSupportFragment;

    public Adapter_Home_Right(@Nullable List<Bean_Store_Detail.DataBean.ArrayProductBean> data, BaseFragment supportFragment) {
        super(R.layout.item_favorite_son1, data);
        mSupportFragment = supportFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean_Store_Detail.DataBean.ArrayProductBean item) {
        Image_Util.INSTANCE.simpleLoad(item.getImage(), (ImageView) helper.getView(R.id.iv_item_favorite1), false);
        helper.setText(R.id.tv_item_favorite1_name, item.getStore_name())
                .setText(R.id.tv_item_favorite1_message, item.getPrice())
                .setText(R.id.tv_item_favorite1_size, "已售：" + item.getSales() + item.getUnit_name());
        helper.itemView.setOnClickListener(v -> {
            mSupportFragment.baseStart(Fragment_Request_Goods_Detail.Companion.newInstance(true, item.getProduct_id()));
        });
    }
}
