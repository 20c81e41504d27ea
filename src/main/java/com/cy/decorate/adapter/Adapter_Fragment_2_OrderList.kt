/*
 * Binds each order record to a row of a list: it fills in the times, the address, a money or
 * quantity figure, the order type label and the card styling, all chosen by the record's work_type
 * code. It then hands the four action buttons and the status view to Helper_buttonColor, and sets
 * taps to dial the phone or open the detail page. The check mType == Helper_buttonColor.maGongtype
 * gives one flag, which goes to both helper calls and to the detail fragment. removeById drops the
 * first row whose id matches.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.helper.Helper_buttonColor
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.jack_util.Helper_Common.Companion.callPhone
import com.q.jack_util.Helper_Common.Companion.setHtmlColor
import com.q.jack_util.RealUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.p
import com.socks.library.KLog

/**
 * mFragment may be null. In that case, tapping a row opens no detail page, because the start call
 * is made through a safe call.
 */
class Adapter_Fragment_2_OrderList(
        var mFragment: BaseFragment?,
        var mType: Int,
        //是否是我发出的单子,显示预算的时候有用
        var mIsMeSend: Boolean,
        @io.reactivex.annotations.Nullable data: List<Bean_MyOrderDetail.DataBean>?) :
        BaseQuickAdapter<Bean_MyOrderDetail.DataBean, BaseViewHolder>(R.layout.item_order_list, data) {

    override fun convert(helper: BaseViewHolder, it: Bean_MyOrderDetail.DataBean?) {
        // Both colours are resolved again on every bind. Each is passed to setHtmlColor as the
        // decimal string of its colour int.
        val colorTextBlack = ContextCompat.getColor(this.mContext, R.color.textcolor_black_1)
                .toString()
        val colorTextTheme = ContextCompat.getColor(this.mContext, R.color.theme_color).toString()
        // A null item binds nothing, so a recycled row keeps the views from its previous bind.
        it?.let {
            val phone = it.phone
            // These fields are the same for every work type. The money text set here to total_pay
            // is overwritten by the branches below. If work_type is none of "1", "2" or "3", this
            // total_pay value stays, but the label before it keeps its text from an earlier bind.
            // In BaseViewHolder, setGone(id, false) hides a view, so item4 is always hidden.
            helper.setText(R.id.tv_item_2ol_item1,
                    setHtmlColor("服务时间：", it.service_time, "", colorTextBlack))
                    .setText(R.id.tv_item_2ol_item2, "地　　址：")
                    .setVisible(R.id.tv_item_2ol_money_left, true)
                    .setVisible(R.id.tv_item_2ol_item_type, true)
                    .setText(R.id.tv_item_2ol_item3,
                            setHtmlColor("下单时间：", it.order_time, "", colorTextBlack))
                    .setText(R.id.tv_item_2ol_money, "¥" + it.total_pay)
                    .setText(R.id.tv_item_2ol_type, it.status)
                    .setText(R.id.tv_item_2ol_peoplesize, it.appoint_num.toString() + "人")
                    .setText(R.id.tv_item_2ol_peopledays, it.work_day.toString() + "天")
                    .setText(R.id.tv_item_2ol_projectname, it.skill + "　" + it.role_type)
                    .setGone(R.id.tv_item_2ol_item4, false)
                    .setText(R.id.tv_item_2ol_name, it.nickname)
                    .setText(R.id.tv_item_2ol_item0_right,
                            setHtmlColor(it.employer ?: "接口未返回employer",
                                    "(" + phone + ")", "", colorTextTheme))

            // The house number is added unless the address already ends with it. For example,
            // address "abc" with house_number "bc" shows "abc", and with house_number "d" it shows
            // "abcd".
            if (it.house_number == null || it.house_number.isNullOrEmpty()) {
                helper.setText(R.id.tv_item_2ol_item2_2, it.address)
            } else {
                if (it.address.endsWith(it.house_number)) {
                    helper.setText(R.id.tv_item_2ol_item2_2, it.address)
                } else {
                    helper.setText(R.id.tv_item_2ol_item2_2, it.address + it.house_number)
                }
            }

            when {
                // Work type "1" shows a budget. For the sender it shows total_pay. For anyone else
                // it shows single_budget times appoint_num, for example 150.5 × 3 = 451.5, passed
                // through RealUtil.toScaleDouble with scale 2.
                it.work_type == "1" -> {
                    helper.setText(R.id.tv_item_2ol_money_left, "订单预算：")
                    if (mIsMeSend) {
                        helper.setText(R.id.tv_item_2ol_money, "¥" + it.total_pay)
                        KLog.e("我的订单","我发的"+it.total_pay)
                    } else {
                        helper.setText(R.id.tv_item_2ol_money,
                                "¥" + RealUtil.toScaleDouble(
                                        it.single_budget.toDouble() * it.appoint_num, 2, true))
                    }
                    helper.setText(R.id.tv_item_2ol_item_type,
                            setHtmlColor("订单类型：", "帮工单", "", colorTextBlack))

                    helper.setBackgroundRes(R.id.ll_nononono,
                            R.drawable.gradient_three_color)
                    helper.setBackgroundRes(R.id.tv_item_2ol_peoplesize,
                            R.drawable.shape_white_radius5_2)
                    helper.setTextColor(R.id.tv_item_2ol_peoplesize,
                            ContextCompat.getColor(this.mContext!!, R.color.textcolor_black_1))

                    // setGone with true makes a view visible, so type "1" shows both the people
                    // count and the days.
                    helper.setGone(R.id.tv_item_2ol_peopledays, true)
                    helper.setGone(R.id.tv_item_2ol_peoplesize, true)
                }
                it.work_type == "2" -> {
                    helper.setText(R.id.tv_item_2ol_money_left, "工程总量：")
                    // The first two comma-separated parts are joined, so "120,m2" shows "120m2".
                    // With no comma, split[1] throws, and the catch shows the raw quantities text
                    // instead.
                    try {
                        val split = it.quantities.split(",")
                        helper.setText(R.id.tv_item_2ol_money, split[0] + split[1])
                    } catch (e: Exception) {
                        helper.setText(R.id.tv_item_2ol_money, it.quantities)
                    }
                    helper.setText(R.id.tv_item_2ol_item_type,
                            setHtmlColor("订单类型：", "外包单", "", colorTextBlack))

                    helper.setBackgroundRes(R.id.ll_nononono,
                            R.drawable.gradient_theme_color2)
                    // Types "2" and "3" reset the people-count background and text colour that
                    // type "1" sets. Each branch sets both, so a recycled row does not keep
                    // another type's styling.
                    helper.setBackgroundColor(R.id.tv_item_2ol_peoplesize,
                            ContextCompat.getColor(this.mContext!!, R.color.transparent))
                    helper.setTextColor(R.id.tv_item_2ol_peoplesize,
                            ContextCompat.getColor(this.mContext!!, R.color.white))

                    helper.setGone(R.id.tv_item_2ol_peoplesize, true)
                    // Only the people count stays visible for this type; the days view is hidden.
                    helper.setGone(R.id.tv_item_2ol_peopledays, false)
                }
                it.work_type == "3" -> {
                    // Type "3" shows single_budget as it is, with no multiplication by the number
                    // of people.
                    helper.setText(R.id.tv_item_2ol_money_left, "基本费：")
                    helper.setText(R.id.tv_item_2ol_money, "¥" + it.single_budget)
                    helper.setText(R.id.tv_item_2ol_item_type,
                            setHtmlColor("订单类型：", "快修单", "", colorTextBlack))

                    helper.setBackgroundRes(R.id.ll_nononono,
                            R.drawable.gradient_theme_color2)
                    helper.setBackgroundColor(R.id.tv_item_2ol_peoplesize,
                            ContextCompat.getColor(this.mContext!!, R.color.transparent))
                    helper.setTextColor(R.id.tv_item_2ol_peoplesize,
                            ContextCompat.getColor(this.mContext!!, R.color.white))

                    helper.setGone(R.id.tv_item_2ol_peoplesize, true)
                    helper.setGone(R.id.tv_item_2ol_peopledays, false)
                }
            }

            Image_Util.loadImageCircle(it.headimg, helper.getView(R.id.iv_item_2ol_head))

            Helper_buttonColor.todoIt(mFragment, mType == Helper_buttonColor.maGongtype,
                helper.getView(R.id.bt_item_2ol_1button1),
                helper.getView(R.id.bt_item_2ol_1button2),
                helper.getView(R.id.bt_item_2ol_1button3),
                helper.getView(R.id.bt_item_2ol_1button4),
                helper.getView(R.id.tv_item_2ol_item0),
                it, mType)

            Helper_buttonColor.setButtonClick(mType == Helper_buttonColor.maGongtype, this,
                    helper.p(),
                    mFragment, it,
                    helper.getView(R.id.bt_item_2ol_1button1),
                    helper.getView(R.id.bt_item_2ol_1button2),
                    helper.getView(R.id.bt_item_2ol_1button3),
                    helper.getView(R.id.bt_item_2ol_1button4),
                    helper.getView(R.id.tv_item_2ol_item0))

            // The listener is set again on each bind so it uses this row's record. The cast
            // requires the adapter's context to be an Activity.
            helper.getView<View>(R.id.tv_item_2ol_item0_right).setOnClickListener { _ ->
                callPhone(mContext as Activity, it.phone)
            }
            // A tap on the row opens the detail fragment with the id as a string and the same mode
            // flag.
            helper.itemView.setOnClickListener { _ ->
                mFragment?.baseStart(
                        Fragment2_OrderDetail.newInstance(it.id.toString(),
                                mType == Helper_buttonColor.maGongtype))
            }
        }
    }

    /**
     * The scan runs in list order. The return inside the inline forEachIndexed leaves removeById
     * right after the first removal, so iteration never goes on over the changed list. With
     * duplicate ids only the first is removed, and with no match nothing changes.
     */
    fun removeById(id: Int) {
        mData.forEachIndexed { index, dataBean ->
            if (dataBean.id == id) {
                remove(index)
                return
            }
        }
    }
}
