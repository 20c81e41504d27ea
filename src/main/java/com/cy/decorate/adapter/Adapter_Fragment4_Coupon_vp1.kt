/*
 * Fills each row of item_me_coupon with a coupon's face value, title and expiry date. The
 * background image is chosen by the `type` given to the constructor. When the adapter belongs to a
 * Fragment5_Select_Coupon, any coupon whose price is above mAdapterSelectMoney gets a different
 * background instead. The owner should therefore set mAdapterSelectMoney before rows bind, or
 * refresh the rows after changing it.
 */
package com.cy.decorate.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module5_release.Fragment5_Select_Coupon
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Coupon_List
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.str2Double

/**
 * 优惠券列表
 */
class Adapter_Fragment4_Coupon_vp1(var type: Int, var mFragment: BaseFragment?, data: List<Bean_Coupon_List.DataBeanX.DataBean>?) : BaseQuickAdapter<Bean_Coupon_List.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_me_coupon, data) {

    public var mOldId = 0

    //适配器内部记录的多选传值原价  主要用于优惠券对钱数的限制
    public var mAdapterSelectMoney: Double = -1.0

    override fun convert(helper: BaseViewHolder, item: Bean_Coupon_List.DataBeanX.DataBean?) {
        if (item == null) return
        val view = helper.itemView
        if (view == null) return

        // 优惠券面额
        view.findViewById<TextView>(R.id.tv_item_coupon_money).t(item.coupon_price)

        // 优惠券名称
        view.findViewById<TextView>(R.id.tv_tv_item_coupon_money2).t(item.coupon_title)

        // 优惠券过期时间
        view.findViewById<TextView>(R.id.tv_tv_item_coupon_time).t("期限：${item.end_time}")

        // 优惠券的背景图片
        val img = view.findViewById<LinearLayout>(R.id.content)
        // Types 0, 1 and 2 pick an image. Any other value yields 0, and Android treats
        // setBackgroundResource(0) as removing the background.
        val backImg = when (type) {
            0 -> com.q.jack_util.R.mipmap.coupon_wsy      //未使用
            1 -> com.q.jack_util.R.mipmap.coupon_ysy      //已使用
            2 -> com.q.jack_util.R.mipmap.coupon_ygq      //已过期
            else -> 0
        }
        img.setBackgroundResource(backImg)

        //如果超过钱数
        if (str2Double(item.coupon_price) > mAdapterSelectMoney) {
            if (mFragment is Fragment5_Select_Coupon) {
                view.findViewById<LinearLayout>(R.id.content).setBackgroundResource(com.q.jack_util.R.mipmap.yhj_bnsy)
            }
        }
    }
}
