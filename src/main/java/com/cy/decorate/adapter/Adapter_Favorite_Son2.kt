/*
 * Shows the user's favorited stores as rows that can open the store or be un-favorited. convert
 * binds the logo, star rating, name, management type and a type badge. A tap starts the store
 * detail page through the host fragment data1. A long press opens a two-button confirm dialog, and
 * a confirmed choice calls toFavorite with the row's collect_id. The row leaves the adapter data
 * only once the server reports success.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail
import com.cy.decorate.module4_me.favirite.Fragment4_Favorite_Son2
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Favorite_Son2
import com.q.common_code.entity.Bean_ToFavorite_Goods
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.toast_Short
import com.q.jack_util.weidgt.MyStarBar
import io.reactivex.annotations.Nullable

class Adapter_Favorite_Son2(
        var data1: Fragment4_Favorite_Son2?,
        @Nullable data: List<Bean_Favorite_Son2.DataBean.ListBean>?
) :
        BaseQuickAdapter<Bean_Favorite_Son2.DataBean.ListBean, BaseViewHolder>(R.layout.item_favorite_son2, data) {
    /**
     * A null item returns early, so nothing is bound or wired for that row.
     */
    override fun convert(helper: BaseViewHolder, item: Bean_Favorite_Son2.DataBean.ListBean?) {
        if (item == null) {
            return
        }
        val view = helper.getView<ImageView>(R.id.iv_item_farovite2)
        Image_Util.simpleLoad(item.store_logo, view, false)
        val starBar = helper.getView<MyStarBar>(R.id.star_item_farovite2)
        starBar.setStarRating(item.star)
        helper.setText(R.id.tv_item_farovite2_name, item.store_name)
                .setText(R.id.tv_item_farovite2_size, item.management_type)
                .setText(R.id.tv_farovite2_type, if (item.store_type == 1) "商家" else "工厂")
                .setBackgroundRes(R.id.tv_farovite2_type, if (item.store_type == 1) R.drawable.stroke_favorite2_red else R.drawable.stroke_favorite2_yellow)

        // With a null data1 the tap does nothing.
        helper.itemView.setOnClickListener {
            data1?.baseStart(Fragment1_Store_Detail.newInstance(item.store_id))
        }

        // Long press asks for confirmation before removing the favorite
        helper.itemView?.setOnLongClickListener {
            // mContext is cast to Activity, so the adapter must run inside an Activity context or
            // this cast throws.
            PopUp_Helper.show2ButtonSimple(mContext as Activity, "是否移除此收藏?", object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (isRight) {
                        toFavorite(item.collect_id)
                    }
                }
            })

            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            true
        }
    }

     /**
      * Sends the un-favorite request with the false flag. The row with this collect id is removed
      * only inside the success callback, so a failed request leaves the list as it was.
      */
     fun toFavorite(id: Int) {
        HttpUtil().setRequest(data1, HttpMap.toFavorite_Store(false, id))
                .startFragmentMap(object : HttpListener<Bean_ToFavorite_Goods>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_ToFavorite_Goods?) {
                        toast_Short("已取消收藏")
                        // The row is found by collect_id at callback time, so it is found even if
                        // positions shifted while the request was in flight; -1 means it is
                        // already gone and nothing is removed.
                        val index = this@Adapter_Favorite_Son2.data.indexOfFirst { it.collect_id == id }
                        if (index >= 0) this@Adapter_Favorite_Son2.remove(index)
                    }
                })
    }

}
