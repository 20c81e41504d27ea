/*
 * Lists product search results in the favourites row layout: product image, store name, price and
 * sold count. A row tap opens the goods detail page for that product_id.
 */
package com.cy.decorate.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Search_Goods
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util

class Adapter_Search_Goods(var mFragment: BaseFragment?, data: List<Bean_Search_Goods.DataBean.ArrayProductBean>?) : BaseQuickAdapter<Bean_Search_Goods.DataBean.ArrayProductBean, BaseViewHolder>(R.layout.item_favorite_son1, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Search_Goods.DataBean.ArrayProductBean?) {
        item?.apply {
            // The image is loaded with simpleLoad's flag set to false, while the invite list sets
            // it to true.
            Image_Util.simpleLoad(image, helper.getView<View>(R.id.iv_item_favorite1) as ImageView, false)
            helper
                    .setText(R.id.tv_item_favorite1_name, store_name)
                    .setText(R.id.tv_item_favorite1_message, price)
                    .setText(R.id.tv_item_favorite1_size, "已售：" + sales + "件")
            // baseStart is skipped when mFragment is null, so taps then do nothing. The false
            // argument is passed unchanged into newInstance.
            helper.itemView.setOnClickListener {
                mFragment?.baseStart(Fragment_Request_Goods_Detail.newInstance(false,product_id))
            }
        }
    }
}
