/*
 * Binds each comment on a case detail into an item_decorate_vp3 row: nickname, design and
 * construction scores, text, an optional reply, a round avatar and a nested three-column image
 * grid. The grid adapter is built inside a post on the nested RecyclerView and is handed that
 * view's width, then registered through the owning BaseFragment's bindRecycleview.
 */
package com.cy.decorate.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Pinglun
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.p

/**
 * 装修案例详情 评论
 */
class Adapter_Fragment1_Decorate_Detail_vp3(var mBaseFragment: BaseFragment,data: List<Bean_Pinglun.DataBeanX.DataBean>?) : BaseQuickAdapter<Bean_Pinglun.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_decorate_vp3, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Pinglun.DataBeanX.DataBean?) {
        if (item != null) {
            val textcolor_black_1 = ContextCompat.getColor(mContext, R.color.textcolor_black_1).toString()
            helper.setText(R.id.tv_item_decorate_vp3_name, item.nickname)
                .setText(R.id.tv_item_decorate_vp3_size, "设计：${item.design_score}\u3000施工：${item.work_score}")
                .setText(R.id.tv_item_decorate_vp3_message, item.content)
                .setText(R.id.tv_huifu, "回复：${item.reply_content}")
                .setGone(R.id.tv_huifu,!item.reply_content.isNullOrBlank())
            // The row where helper.p() plus one equals data.size gets plain white; every other row
            // gets the bottom-view shape drawable.
            helper.itemView.setBackgroundResource(if (helper.p() + 1 == data.size) R.color.white else com.q.common_code.R.drawable.shape_white_bottom_view)
            Image_Util.loadImageCircle(item.headimg, helper.getView(R.id.iv_item_decorate_vp3))
            helper.getView<RecyclerView>(R.id.rcv_item_decorate_vp3).let {
                it.isNestedScrollingEnabled = false
                // The grid is set up in a posted block so it.width is read after the view has been
                // laid out, not during binding.
                it.post {
                    val adapter_Common_ImageList = Adapter_Common_ImageList(it.width,3f, item.image)
                    mBaseFragment.bindRecycleview(it, adapter_Common_ImageList, GridLayoutManager(mContext, 3))
                    adapter_Common_ImageList.isUseEmpty(false)
                }

            }
        }
    }
}
