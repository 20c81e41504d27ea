/*
 * Shows a grid of image URLs sized from the RecyclerView width and the number of items per row,
 * and opens a full-size viewer on tap. The item height is computed once at construction.
 * setItemQuadrate switches every item to a square cell and redraws.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.jack_util.Helper_Common
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.dp2px

/**
 * 通用的图片listAdapter
 */
class Adapter_Common_ImageList(
    mRecycleWidth: Int, mSize: Float,
    data: MutableList<String>?
) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_common_image, data) {
    var mRecycleWidth = 0 //RecyclerView的宽度
    var mSize = 0f // 有多少个item显示一行
    var mItemHeight = 0

    init {
        this.mRecycleWidth = mRecycleWidth
        this.mSize = mSize
        // Int.div(Float) yields a Float. For example, a width of 1080 px with mSize 3f gives 360
        // minus dp2px(10f). The 10 dp is taken off the image height only, not off the square cell
        // set below.
        mItemHeight = (this.mRecycleWidth.div(this.mSize) - dp2px(10f)).toInt()
    }

    /**
    * 控制图片为正方形
    * */
    var mIsItemQuadrate = false
    fun setItemQuadrate() {
        mIsItemQuadrate = true
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        if (item != null) {
            val iv_item_od_i = helper.getView<ImageView>(R.id.iv_item_od_i)
            if (iv_item_od_i != null) {
                // Height is reapplied only when it differs, which skips the call on recycled views
                // that are already sized.
                if (iv_item_od_i.height != mItemHeight) {
                    Helper_Common.setImageHeight(iv_item_od_i, mItemHeight)
                }
                Image_Util.loadImageRadius(item, iv_item_od_i, true)
            }
            if (mIsItemQuadrate) {
                // The cell uses the full per-item width share without the 10 dp deduction, so a
                // square cell is larger than the image inside it.
                Helper_Common.setImageHeight(
                    helper.itemView,
                    mRecycleWidth.div(mSize).toInt(),
                    mRecycleWidth.div(mSize).toInt()
                )
            }

            helper.getView<View>(R.id.iv_item_od_i).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Helper_Common.toLookBigPhoto(
                        mContext as Activity,
                        mData as ArrayList<String>?,
                        helper.layoutPosition
                    )
                }

            })
        }
    }
}
