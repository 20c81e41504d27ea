/*
 * Binds store list rows showing the name, management type, distance, a type label, a star rating
 * and the logo. A store_type of 1 gives the label "商家" with a red stroke, and any other value
 * gives "工厂" with a yellow stroke. Tapping a row opens Fragment1_Store_Detail for that store's id.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_ShopList2
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.weidgt.MyStarBar
import io.reactivex.annotations.Nullable

class Adapter_Shop_List(
        var baseFragment: BaseFragment?,
        @Nullable data: List<Bean_ShopList2.DataBean.ListBean>?
):BaseQuickAdapter<Bean_ShopList2.DataBean.ListBean,BaseViewHolder>(R.layout.item_shop_list,data) {
    override fun convert(helper: BaseViewHolder, item: Bean_ShopList2.DataBean.ListBean?) {
        // A null item returns before binding, so a recycled row keeps its earlier content and
        // listener.
        item ?: return

        // The distance is shown after a separator. A null distance would produce "｜null", but
        // setGone with !isNullOrBlank hides that view whenever the distance is null or blank.
        helper.setText(R.id.tv_item_decorate_name, item.store_name)
                .setText(R.id.tv_item_decorate_message, item.management_type)
                .setText(R.id.tv_item_decorate_distance, "｜" + item.distance)
                .setText(R.id.tv_farovite2_type, if (item.store_type == 1) "商家" else "工厂")
                .setGone(R.id.tv_item_decorate_distance, !item.distance.isNullOrBlank())

        //bean.store_type  1 商家 其他 工厂
        val starBar = helper.getView<MyStarBar>(com.jjly.jianjialiye.R.id.star_item_decorate)
        // The rating comes straight from item.star and is written to the MyStarBar on each bind.
        starBar.setStarRating(item.star)

        helper.setBackgroundRes(
                R.id.tv_farovite2_type, if (item.store_type==1) com.q.jack_util.R.drawable.stroke_favorite2_red
        else com.q.jack_util.R.drawable.stroke_favorite2_yellow)

        val imageView = helper.getView<ImageView>(R.id.iv_item_decorate)
        Image_Util.simpleLoad(item.store_logo, imageView, false)

        helper.itemView.setOnClickListener {
            // The listener captures the item from this bind, so a reused row always opens the
            // store it currently shows.
            baseFragment?.baseStart(Fragment1_Store_Detail.newInstance(item.id))
        }
    }
}
