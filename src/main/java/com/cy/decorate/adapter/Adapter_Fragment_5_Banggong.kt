/*
 * Fills each row of the helper-team order list from a Bean_CanDoOrderList entry. It shows service
 * and order times, the head count, the skill and role, the work days, the nickname, a round avatar
 * and a combined address. The adapter-wide mType picks one of three styles for the bottom area:
 * budget (1), project quantity (2) or base fee (3). Tapping a row opens the order detail page
 * through mFragment.
 */
package com.cy.decorate.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_CanDoOrderList
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util

/**
 * 帮工队页adapter
 */
class Adapter_Fragment_5_Banggong(var mFragment: BaseFragment?, var mType: Int, data: List<Bean_CanDoOrderList.DataBeanX.DataBean>?) : BaseQuickAdapter<Bean_CanDoOrderList.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_order_banggong, data) {

    override fun convert(helper: BaseViewHolder, item: Bean_CanDoOrderList.DataBeanX.DataBean?) {
        // The colour int is turned into its decimal string and handed to both time labels, so the
        // prefix text gets the same black text colour.
        val colorStart = ContextCompat.getColor(mContext, R.color.textcolor_black_1).toString()
        // A null item leaves the row's views as they were.
        item?.apply {
            helper
                    .setText(R.id.tv_item_banggong_item1, Helper_Common.setHtmlColor("服务时间：", service_time, "", colorStart))
                    .setText(R.id.tv_item_banggong_item3, Helper_Common.setHtmlColor("下单时间：", order_time, "", colorStart))
                    .setText(R.id.tv_item_banggong_peoplesize, appoint_num.toString() + "人")//缺几人
                    .setText(R.id.tv_item_banggong_projectname, skill + "　　" + role_type)
                    .setText(R.id.tv_item_banggong_peopledays, work_day.toString() + "天")
                    .setText(R.id.tv_item_banggong_name, nickname)
            Image_Util.loadImageCircle(headimg, helper.getView(R.id.iv_item_banggong_head))//头像
            //地址
            if (house_number.isNullOrEmpty()) {
                helper.setText(R.id.tv_item_banggong_item2_2, address)
            } else {
                // The house number is appended only when the address does not already end with it.
                // For example, "Main St 5" with "5" stays "Main St 5", but with "Room 3" it
                // becomes "Main St 5Room 3" with no separator.
                if (address.endsWith(house_number)) {
                    helper.setText(R.id.tv_item_banggong_item2_2, address)
                } else {
                    helper.setText(R.id.tv_item_banggong_item2_2, address + house_number)
                }
            }

            //底部产品项目明显控制
            when (mType) {
                // Style 1 shows the day count and the three-colour gradient, and labels the bottom
                // value as the order budget taken from total_pay. Any mType other than 1, 2 or 3
                // sets none of the bottom views.
                1 -> {
                    helper.setGone(R.id.ll_bottom, false)
                    helper.setGone(R.id.tv_item_banggong_money, false)
                    helper.setGone(R.id.tv_item_banggong_peopledays, true)
                    helper.setBackgroundRes(R.id.tv_item_banggong_peoplesize, R.drawable.shape_white_radius5_2)
                    helper.setBackgroundRes(R.id.ll_nononono, R.drawable.gradient_three_color)
                    helper.setText(R.id.tv_status, "订单预算：")
                    // This runs after the earlier setGone(false) on the same view, so in this
                    // branch ll_bottom ends up visible.
                    helper.setGone(R.id.ll_bottom, true)
                    helper.setText(R.id.tv_status_content, "¥" + total_pay)
                }
                // Style 3 hides the day count, draws the head count in white on a transparent
                // background and shows single_budget as the base fee.
                3 -> {
                    helper.setGone(R.id.ll_bottom, true)
                    helper.setGone(R.id.tv_item_banggong_money, false)//单日收益
                    helper.setGone(R.id.tv_item_banggong_peopledays, false)
                    helper.setTextColor(R.id.tv_item_banggong_peoplesize, ContextCompat.getColor(mContext, R.color.white))
                    helper.setBackgroundColor(R.id.tv_item_banggong_peoplesize, ContextCompat.getColor(mContext, R.color.transparent))
                    helper.setBackgroundRes(R.id.ll_nononono, R.drawable.gradient_theme_color2)
                    helper.setText(R.id.tv_status, "基本费：")
                    helper.setText(R.id.tv_status_content, "¥" + single_budget)
                }
                // Style 2 has the same look as style 3 but shows the project quantity instead of a
                // fee.
                2 -> {//工程
                    helper.setGone(R.id.ll_bottom, true)
                    helper.setGone(R.id.tv_item_banggong_money, false)//单日收益
                    helper.setGone(R.id.tv_item_banggong_peopledays, false)
                    helper.setTextColor(R.id.tv_item_banggong_peoplesize, ContextCompat.getColor(mContext, R.color.white))
                    helper.setBackgroundColor(R.id.tv_item_banggong_peoplesize, ContextCompat.getColor(mContext, R.color.transparent))
                    helper.setBackgroundRes(R.id.ll_nononono, R.drawable.gradient_theme_color2)
                    helper.setText(R.id.tv_status, "工程总量：")
                    try {
                        // Only the first two comma parts are joined, so "120,m2" shows "120m2". A
                        // value without a comma has no split[1]; the index error is caught below.
                        val split = quantities.split(",")
                        helper.setText(R.id.tv_status_content, split[0] + split[1])
                    } catch (e: Exception) {

                        // The raw quantities text is the fallback, so "120" is shown as it is.
                        helper.setText(R.id.tv_status_content, quantities)
                    }
                }
            }
            // The listener is set again on every bind, which replaces the one left by the row's
            // previous item. When mFragment is null a tap does nothing.
            helper.itemView.setOnClickListener {
                mFragment?.baseStart(Fragment2_OrderDetail.newInstance(id.toString(), true))
            }
        }
    }
}
