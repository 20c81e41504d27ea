/*
 * Shows the user's favourite goods with image, name, price and units sold, opens the goods detail
 * screen on tap, and offers removal on long press. A long press asks for confirmation through
 * PopUp_Helper. A confirmed choice calls toFavorite with the row's collect_id, which sends the
 * removal request with mFragment and, on success, drops the matching row. Because mFragment is
 * also the navigation host, a tap does nothing when it is null.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Favorite_Son1
import com.q.common_code.entity.Bean_ToFavorite_Goods
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.getViewHolderPosition
import com.q.jack_util.kotlin.toast_Short

class Adapter_Favorite_Son1(var mFragment: BaseFragment?, data: Nothing?) :
    BaseQuickAdapter<Bean_Favorite_Son1.DataBean.ListBean, BaseViewHolder>(R.layout.item_favorite_son1, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Favorite_Son1.DataBean.ListBean?) {
        if (item != null) {
            Image_Util.simpleLoad(item.image, helper.getView<ImageView>(R.id.iv_item_favorite1), false)
            helper.setText(R.id.tv_item_favorite1_name, item.store_name)
                .setText(R.id.tv_item_favorite1_message, item.price)
                .setText(R.id.tv_item_favorite1_size, "已售：${item.sales}件")


            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // With no fragment, the tap is ignored.
                    mFragment?.apply {
                        baseStart(Fragment_Request_Goods_Detail.newInstance(false, item.product_id))
                    }
                }

            })

            helper.itemView?.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    // The listener reports which button was pressed, and only isRight true removes
                    // the favourite.
                    PopUp_Helper.show2ButtonSimple(mContext as Activity?, "是否移除此收藏?", object : PopUp_Helper.pupUpListener {
                        override fun isRight(isRight: Boolean) {
                            if (isRight) {
                                toFavorite(item.collect_id)
                            }

                        }

                    })
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    return true
                }

            })
        }
    }

    /**
     * 取消收藏
     *
     * @param id
     */
    fun toFavorite(id: Int) {
        // The id is the collect_id rather than the product_id, so the request targets the
        // favourite record itself.
        HttpUtil().setRequest(mFragment, HttpMap.toFavorite_Goods(false, id))
            .startFragmentMap(object : HttpListener<Bean_ToFavorite_Goods>() {
                override fun on_StateSuccess(
                    url: String?,
                    bean: Bean_ToFavorite_Goods?
                ) {
                    // Removal happens only in the success callback, so a failed request leaves the
                    // row in place.
                    toast_Short("已取消收藏")
                    // The row with this collect id is removed, wherever earlier removals moved it.
                    val index = data.indexOfFirst { it.collect_id == id }
                    // If no row has this id, for example because it is already gone, indexOfFirst
                    // returns -1 and nothing is removed.
                    if (index >= 0) remove(index)
                }

            })

    }

}
