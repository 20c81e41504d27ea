/*
 * Binds one review per row: avatar, nickname, star rating, time, text and a three-column grid of
 * the review's images. mIsMe picks which avatar field is used. It also decides whether the text
 * goes through Helper_Common.setHtmlColor with a fixed label. Tapping a grid image opens a
 * full-screen preview of all the images, starting at the tapped one. The preview needs mFragment
 * and its mActivity, so if either is null the tap does nothing.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_MyEvaluation
import com.q.common_code.util.RecycleViewUtil
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.str2Float
import com.q.jack_util.weidgt.MyStarBar

class Adapter_Fragment4_Evaluation_vp1(var mIsMe: Boolean, var mFragment: BaseFragment?, data: List<Bean_MyEvaluation.DataBeanX.DataBean>?) : BaseQuickAdapter<Bean_MyEvaluation.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_me_evaluation, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_MyEvaluation.DataBeanX.DataBean?) {
        if (item == null) return
        val ivThumb = helper.getView<ImageView>(R.id.iv_item_meval_head2)//icon
        val star = helper.getView<MyStarBar>(R.id.star_item_meval_star)//星星
        val time = helper.getView<TextView>(R.id.tv_item_meval_time)//时间
        val content = helper.getView<TextView>(R.id.tv_item_meval_message)//文字
        val rcvView = helper.getView<RecyclerView>(R.id.rcv_img)//图片List

        // When mIsMe is true the avatar comes from c_headimg; otherwise it comes from headimg.
        val iconUrl = if (mIsMe) item.c_headimg else item.headimg
        Image_Util.loadImageCircle(iconUrl, ivThumb)
        helper.setText(R.id.tv_item_meval_name2, item.nickname)

        // 星星
        star?.setStarRating(item.star.str2Float())

        // 时间
        time?.t(item.time)

        if (mIsMe) {     // 我的评价
            // The label, the review content and the colour #999999 go to setHtmlColor, and the
            // result is set as the row text.
            val contentStr = Helper_Common.setHtmlColor("", "我对他(她)的评价：", item.content, "#999999")
            content?.t(contentStr)
        } else {
            content?.t(item.content)
        }

        // A new image adapter and click listener are made on every bind. A recycled row therefore
        // previews the images of the item it now shows, not those of an earlier item.
        val adapter = CommentImgAdapter()
        RecycleViewUtil.setGridView(mContext, rcvView, 3, adapter)//初始化适配器
        adapter.setNewData(item.image)//设置数据
        // `position` is an index into item.image. It goes to setIndex, so the preview opens on the
        // tapped image.
        adapter.setOnItemClickListener { _, _, position ->
            mFragment?.let {
                it.mActivity?.let { it1 ->
                    ImagePreview.getInstance()
                            .setContext(it1)
                            .setIndex(position)
                            .setImageList(item.image)
                            .setEnableClickClose(false)
                            .setEnableDragClose(true)
                            .start()
                }
            }
        }
    }
}
