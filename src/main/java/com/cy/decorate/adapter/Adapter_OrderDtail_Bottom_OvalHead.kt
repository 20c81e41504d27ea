/*
 * Shows the order's workers as round avatars in a row of five. Each avatar's height is derived
 * from the RecyclerView width, and tapping one opens that worker's detail page with master_id and
 * headimg.
 */
package com.cy.decorate.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module5_release.Fragment_Worker_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util

/**
 * 订单详情底部显示室主休
 */
class Adapter_OrderDtail_Bottom_OvalHead(var mFragment: BaseFragment?, var mRecycleWidth: Int, data: List<Bean_MyOrderDetail.DataBean.MasterListBean>?) : BaseQuickAdapter<Bean_MyOrderDetail.DataBean.MasterListBean, BaseViewHolder>(R.layout.item_fragment_orderdetail_image_oval, data) {

    var mSize = 5
    /**
     * This is computed once when the adapter is built, using integer division. For example, 1003 /
     * 5 gives 200 and the remainder is dropped. Changing mSize later does not update it.
     */
    var mItemHeight = mRecycleWidth / mSize

    override fun convert(helper: BaseViewHolder, item: Bean_MyOrderDetail.DataBean.MasterListBean?) {
        item?.apply {
            val ivItemOdI: ImageView? = helper.getView(R.id.iv_item_od_i)
            if (ivItemOdI != null) {
                // The height is reset only when it differs from mItemHeight. A view that has not
                // been laid out yet reports 0, so it gets resized on its first bind.
                if (ivItemOdI.height != mItemHeight) {
                    Helper_Common.setImageHeight(ivItemOdI, mItemHeight)
                }
                // 复用的条目也要重新加载头像
                Image_Util.loadImageCircle(this.headimg, ivItemOdI)
            }
            // The click handler is attached even when the null check above skipped the image work,
            // and it replaces any listener left from an earlier bind.
            helper.getView<View>(R.id.iv_item_od_i).setOnClickListener {
                mFragment?.start(Fragment_Worker_Detail.newInstance(master_id.toString(), headimg))
            }
        }
    }
}
