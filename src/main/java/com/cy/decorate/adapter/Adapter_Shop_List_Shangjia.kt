/*
 * Binds recommended store tiles with only the store name and logo, and tapping a tile opens
 * Fragment1_Store_Detail for that store's id.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_ShopList
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import io.reactivex.annotations.Nullable

class Adapter_Shop_List_Shangjia(
        var baseFragment: BaseFragment?,
        @Nullable data: List<Bean_ShopList.DataBean.RecommendStoresBean>?
) :
        BaseQuickAdapter<Bean_ShopList.DataBean.RecommendStoresBean, BaseViewHolder>(R.layout.item_shop_list_shangjia, data) {
    override fun convert(
            helper: BaseViewHolder,
            item: Bean_ShopList.DataBean.RecommendStoresBean?
    ) {
        // A null item returns before anything is set, so a recycled tile keeps its earlier name,
        // logo and click target.
        item ?: return

        helper.setText(R.id.tv_item_decorate_name, item.store_name)

        val imageView = helper.getView<ImageView>(R.id.iv_item_decorate)
        Image_Util.simpleLoad(item.store_logo, imageView, false)

        helper.itemView.setOnClickListener {
            // The captured item makes each tap use the id of the store bound at that moment.
            baseFragment?.baseStart(Fragment1_Store_Detail.newInstance(item.id))
        }
    }
}
