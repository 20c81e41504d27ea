/*
 * Binds each comment from a worker's detail: avatar (always headimg), nickname, time, text, star
 * rating and a three-column grid of images. Tapping a grid image opens a full-screen preview of
 * that comment's images at the tapped index. Unlike the review list it has no mode flag, so the
 * text is shown as is.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_WorkDetail
import com.q.common_code.util.RecycleViewUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str2Float
import com.q.jack_util.weidgt.MyStarBar

class Adapter_Fragment5_Worker_Detail_evaluation(var mBaseFragment: BaseFragment, data: List<Bean_WorkDetail.DataBean.CommentBean>?) : BaseQuickAdapter<Bean_WorkDetail.DataBean.CommentBean, BaseViewHolder>(R.layout.item_work_detail_evaluation, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_WorkDetail.DataBean.CommentBean?) {
        if (item == null) return

        val ivThumb = helper.getView<ImageView>(R.id.iv_item_meval_head2)//icon
        val star = helper.getView<MyStarBar>(R.id.star_item_meval_star)//星星
        Image_Util.loadImageCircle(item.headimg, ivThumb)
        helper.setText(R.id.tv_item_meval_name2, item.nickname)
        helper.setText(R.id.tv_item_meval_time, item.time)
        helper.setText(R.id.tv_item_meval_message, item.content)
        // The rating string is converted to a float for the star bar.
        star?.setStarRating(item.star.str2Float())//星星

        val rcvView = helper.getView<RecyclerView>(R.id.rcv_img)//图片List
        // A fresh image adapter per bind keeps recycled rows from keeping the previous item's
        // images and click target.
        val adapter = CommentImgAdapter()
        RecycleViewUtil.setGridView(mContext, rcvView, 3, adapter)//初始化适配器
        adapter.setNewData(item.image)//设置数据
        // `position` indexes item.image. Because mBaseFragment is declared non-null, only a null
        // mActivity stops the preview from opening.
        adapter.setOnItemClickListener { _, _, position ->
            mBaseFragment?.let {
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
