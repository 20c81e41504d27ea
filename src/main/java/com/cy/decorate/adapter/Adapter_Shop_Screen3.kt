/*
 * Binds management-search beans into a three-column set of selectable text chips; the chosen chip
 * gets the theme background and white text, and the others get the gray one. Selection works
 * through one shared selectPosition: a tap stores the index, rebinds all items and notifies
 * mListener. Each chip's width and left margin come from the item view's measured width, which is
 * known only after layout. So the first bind defers this with post and marks the text view through
 * its tag.
 */
package com.cy.decorate.adapter

import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.luck.picture.lib.tools.ScreenUtils
import com.q.common_code.entity.Bean_ShopList
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.p


class Adapter_Shop_Screen3(data: List<Bean_ShopList.DataBean.SearchManagementBean?>?) :
    BaseQuickAdapter<Bean_ShopList.DataBean.SearchManagementBean, BaseViewHolder>(
        R.layout.item_shop_screen,
        data
    ) {
    var mListener: AdapterView.OnItemClickListener? = null
    var selectPosition = -1
    var mMarLeft: Int = dp2px(25f)
    var mScreenWidth = ScreenUtils.getScreenWidth(ActivityManager.getInstance().topActivity)
    override fun convert(helper: BaseViewHolder, item: Bean_ShopList.DataBean.SearchManagementBean?) {
        item?.let {
            val mTv = helper.getView<TextView>(R.id.tv_gushi_top1)
            // A non-null tag means this holder has been laid out before, so its width can be read
            // now; otherwise the posted block runs after layout, when itemView.width is no longer
            // 0.
            if (mTv.tag != null) {
                setMarleft(helper, mTv)
            } else
                helper.itemView?.post {
                    mTv.tag = 1
                    setMarleft(helper, mTv)
                }

            mTv.text = it.name

            mTv.setBackgroundResource(if (selectPosition == helper.layoutPosition) com.q.jack_util.R.drawable.shape_theme_radius5 else com.q.jack_util.R.drawable.shape_gray_radius5)
            mTv.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (selectPosition == helper.layoutPosition) R.color.white else com.q.common_code.R.color.textcolor_black_3
                )
            )


            mTv.setOnClickListener {
                selectPosition = helper.p()
                notifyDataSetChanged()
                mListener?.onItemClick(null, mTv, selectPosition, 0)
            }
        }
    }


    /**
     * 设置View到左边的距离,分3类设置
     */
    fun setMarleft(helper: BaseViewHolder, mTv: TextView?) {
        val p = helper.p()

        mTv?.let {
            val params = mTv!!.layoutParams as ViewGroup.MarginLayoutParams?
            params?.let {
                // For example, with mMarLeft at 76px, a chip in column 0 gets a left margin of 76,
                // column 1 gets 38 and column 2 gets 0, while every chip is the cell width minus
                // 76.
                it.width = helper.itemView.width - mMarLeft

                // The remainder of the position picks the column; position 4 gives 1, so it gets
                // half the margin. A negative position matches no branch and leaves the margin as
                // it was.
                when (p % 3) {
                    0 -> it.leftMargin = mMarLeft
                    1 -> it.leftMargin = mMarLeft / 2
                    2 -> it.leftMargin = 0
                }
            }
            // Assigning layoutParams again makes the view request a layout, so the changed width
            // and margin take effect.
            mTv!!.layoutParams = params
        }




    }

}
