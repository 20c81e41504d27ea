/*
 * Binds recommended product tiles showing the store name, a price prefixed with "¥" and the
 * product image. Tapping a tile opens Fragment_Request_Goods_Detail with false and the product's
 * id.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_ShopList
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import io.reactivex.annotations.Nullable

class Adapter_Shop_List_Tejia(
        var baseFragment: BaseFragment?,
        @Nullable data: List<Bean_ShopList.DataBean.RecommendProductsBean>?
):BaseQuickAdapter<Bean_ShopList.DataBean.RecommendProductsBean,BaseViewHolder>(R.layout.item_shop_list_tejia,data) {
        override fun convert(helper: BaseViewHolder, item: Bean_ShopList.DataBean.RecommendProductsBean?) {
                item ?: return


                // The price is joined to the currency sign as text with no formatting, so a price
                // of 12.5 shows as "¥12.5" and a null price would show "¥null".
                helper.setText(R.id.tv_item_decorate_name, item.store_name)
                .setText(com.jjly.jianjialiye.R.id.tv_item_decorate_size,"¥"+item.price)

                val imageView = helper.getView<ImageView>(R.id.iv_item_decorate)
                // Unlike the store adapters, this one loads item.image and not a store logo.
                Image_Util.simpleLoad(item.image, imageView, false)

                helper.itemView.setOnClickListener {
                        // The first argument is always false here, and only the id changes from
                        // tile to tile.
                        baseFragment?.baseStart(Fragment_Request_Goods_Detail.newInstance(false,item.id))
                }
        }
}
