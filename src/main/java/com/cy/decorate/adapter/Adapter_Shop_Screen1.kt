/*
 * Shows one selectable chip per city entry in a filter list and reports the chosen city to
 * mListener. convert sets each chip's text and its highlight from selectPosition, and posts a
 * width and margin adjustment. A click stores the position, id and name, rebinds every row, then
 * calls mListener. toSelectArea lists the entry's child areas in a dialog and records a combined
 * parent-and-child id the same way, so mId and mName are already set when onItemClick fires.
 */
package com.cy.decorate.adapter

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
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
 * 店铺模块，分类筛选
 */
class Adapter_Shop_Screen1(data: MutableList<Bean_ShopList.DataBean.SearchCityBean>?) : BaseQuickAdapter<Bean_ShopList.DataBean.SearchCityBean, BaseViewHolder>(R.layout.item_shop_screen, data) {
    var mListener: AdapterView.OnItemClickListener? = null

    //记录点击的位置
    var selectPosition = -1
    var mId: String? = " " //点击处理完存放的id
    var mName: String? = " " //点击处理完存放的名字

    // 设置边距
    var mMarLeft = dp2px(25f) //一个条目向左边的边距
    var mScreenWidth = ScreenUtils.getScreenWidth(ActivityManager.getInstance().topActivity)


    override fun convert(helper: BaseViewHolder, item: Bean_ShopList.DataBean.SearchCityBean?) {

        item?.let {

            val mTv: TextView = helper.getView(R.id.tv_gushi_top1)
            //动态设置宽度和左边距
            helper.itemView?.post {
                // This runs inside a posted block, so itemView.width is already measured; the chip
                // is the row width minus mMarLeft.
                val position = p(helper)
                val params: ViewGroup.MarginLayoutParams = mTv.layoutParams as ViewGroup.MarginLayoutParams
                params.width = helper.itemView.width - mMarLeft

                // There are three margin cases, chosen by position modulo 3: position 4 gives
                // 4%3=1, so that chip gets half of mMarLeft on its left.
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

            mTv.text = it.city_name
            // The highlight depends only on selectPosition matching this row, so rebinding all
            // rows after a click clears the old highlight.
            mTv.setBackgroundResource(if (selectPosition == helper.layoutPosition) com.q.jack_util.R.drawable.shape_theme_radius5 else com.q.jack_util.R.drawable.shape_gray_radius5)
            mTv.setTextColor(ContextCompat.getColor(mContext, if (selectPosition != helper.layoutPosition) com.q.common_code.R.color.textcolor_black_3 else R.color.white))
            mTv.setOnClickListener { _ ->
                selectPosition = p(helper)

                mId = it.city_id.toString()

                mName = it.city_name

                // Every row is rebound before the listener is notified; the listener gets a null
                // parent and an id of 0, so only the position and the view carry information.
                notifyDataSetChanged()
                mListener?.onItemClick(null, mTv, selectPosition, 0)
            }
        }

    }

    /**
     * 选择地区
     */
    fun toSelectArea(item: Bean_ShopList.DataBean.SearchCityBean?, helper: BaseViewHolder) {

        // The child areas are copied into a list; a null item or child list leaves it empty, and
        // the dialog then shows no entries.
        val areaList: ArrayList<Bean_ShopList.DataBean.SearchCityBean> = arrayListOf()
        item?.child?.let { areaList.addAll(it) }

        val ss: Array<CharSequence?> = arrayOfNulls(areaList.size)

        for (i in areaList.indices) {
            ss[i] = areaList[i].city_name
        }


        AlertDialog.Builder(mContext)
            .setItems(ss, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                selectPosition = p(helper)
                // The parent and child ids are joined by a comma, e.g. parent 5 and child 12 give
                // "5,12"; which indexes areaList correctly because ss was filled in the same
                // order.
                mId = "${item?.city_id}," + (areaList[which].city_id)

                mName = areaList[which].city_name

                notifyDataSetChanged()
                mListener?.onItemClick(null, helper.getView<View>(R.id.tv_gushi_top1), selectPosition, 0)
            })
            .show()
    }


}
