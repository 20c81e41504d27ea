/*
 * Shows one selectable chip per SearchAutoBean entry with its auto_title and reports clicks to
 * mListener. As in the city adapter, convert posts a width and left-margin adjustment once the row
 * is measured and colours the chip from selectPosition. On click it records the position, rebinds
 * all rows and notifies the listener. No id or name is stored here, so a listener has to work out
 * the choice from the reported position.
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

/**
 * 店铺模块，深层次筛选
 */
class Adapter_Shop_Screen2( data: MutableList<Bean_ShopList.DataBean.SearchAutoBean>) : BaseQuickAdapter<Bean_ShopList.DataBean.SearchAutoBean, BaseViewHolder>(R.layout.item_shop_screen, data) {
    var mListener: AdapterView.OnItemClickListener? = null

    //记录点击的位置
    var selectPosition = -1

    // 设置边距
    var mMarLeft = dp2px( 25f)    //一个条目向左边的边距
    var mScreenWidth = ScreenUtils.getScreenWidth(ActivityManager.getInstance().topActivity)

    override fun convert(helper: BaseViewHolder, item: Bean_ShopList.DataBean.SearchAutoBean?) {


        item?.let {

            val mTv: TextView = helper.getView(R.id.tv_gushi_top1)
            //动态设置宽度和左边距
            helper.itemView?.post {
                val position = p(helper)
                val params: ViewGroup.MarginLayoutParams = mTv.layoutParams as ViewGroup.MarginLayoutParams
                // The chip is the row width minus mMarLeft; left margins then step through full,
                // half and none for positions 0, 1 and 2 and repeat, e.g. position 5 gets none.
                params.width = helper.itemView.width - mMarLeft

                when(position%3){
                    0 ->{
                        params.leftMargin =  mMarLeft
                    }
                    1 ->{
                        params.leftMargin =  mMarLeft/2
                    }
                    2 ->{
                        params.leftMargin =  0
                    }
                }

                mTv.layoutParams = params
            }

            mTv.text = it.auto_title
            // The selected row gets the theme shape and white text, and the others get the gray
            // shape and dark text.
            mTv.setBackgroundResource(if (selectPosition == helper.layoutPosition) com.q.jack_util.R.drawable.shape_theme_radius5 else com.q.jack_util.R.drawable.shape_gray_radius5)
            mTv.setTextColor(ContextCompat.getColor(mContext, if (selectPosition != helper.layoutPosition) com.q.common_code.R.color.textcolor_black_3 else R.color.white))
            mTv.setOnClickListener {
                selectPosition = p(helper)
                // All rows are rebound so the old chip loses its highlight before the listener
                // sees the new position, which comes with a null parent and an id of 0.
                notifyDataSetChanged()
                mListener?.onItemClick(null, mTv, selectPosition, 0)
            }
        }

    }


}
