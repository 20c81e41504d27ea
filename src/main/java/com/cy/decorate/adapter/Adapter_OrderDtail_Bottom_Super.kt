/*
 * Binds each worker entry of an order detail to a row that shows the worker's avatar, name,
 * rating, phone and times, plus up to two action buttons whose look and label follow the worker's
 * status code. The order bean passed in supplies the list and also order-wide data: id, work type,
 * apply records and status. Click handlers read that data. Clicks are routed by the button's
 * current text, so the labels set during binding decide which dialog, page or request runs.
 * Confirmed actions either open another fragment or send a request whose callback calls the host
 * fragment's onSupportVisible to reload the screen.
 */
package com.cy.decorate.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.dialog.Dialog_Input
import com.cy.decorate.helper.Helper_buttonColor
import com.cy.decorate.module2_order.Fragment2_Order_Evaluation
import com.cy.decorate.module2_order.Fragment2_Order_GoHome
import com.cy.decorate.module5_release.Fragment_Worker_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

/**
 * Holds the host fragment, used for navigation and dialogs, and the order bean whose master_list
 * becomes the adapter data. A null bean gives the adapter a null list.
 */
class Adapter_OrderDtail_Bottom_Super(
    var mFragment: BaseFragment?,
    var mBeanB: Bean_MyOrderDetail.DataBean?
) : BaseQuickAdapter<Bean_MyOrderDetail.DataBean.MasterListBean, BaseViewHolder>(
        R.layout.item_odrder_detail_bottom,
        mBeanB?.master_list
    ) {


    //region 主逻辑

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Bean_MyOrderDetail.DataBean.MasterListBean?) {
        // A null item returns before any reset, so the row keeps whatever it showed before.
        if (item == null) return

        Image_Util.loadImageCircle(item.headimg, helper.getView(R.id.iv_item2_odb_head))

        val goodRate = str2Int(item.rate)
        // The colour int, turned into text, is passed to setHtmlColor for every label/value line
        // below to colour the value part.
        val textColor = ContextCompat.getColor(mContext, R.color.textcolor_black_1).toString()
        helper.setText(R.id.tv_item2_odb_name, item.name)
            .setText(R.id.tv_item2_odb_good, "好评率$goodRate%")
            .setText(R.id.tv_item2_odb_time2, Helper_Common.setHtmlColor("完成时间：", item.finish_time, "", textColor))
            .setVisible(R.id.tv_item2_odb_time1, false)
            .setGone(R.id.tv_item2_odb_time2, item.code == 10 || item.code == 6) // 完成时间仅在已验收时显示

        //点击进入个人详情
        helper.itemView.setOnClickListener {
            // master_id is passed as text, together with the avatar URL.
            mFragment?.start(Fragment_Worker_Detail.newInstance(item.master_id.toString(), item.headimg))
        }

        // Views are fetched on every bind, and everything below is reset before the status switch.
        // A recycled row would otherwise keep buttons, reasons or the centre text from the item it
        // showed earlier.
        val bt_right: MyButton = helper.getView(R.id.bt_item2_odb_right)
        val bt_right2: MyButton = helper.getView(R.id.bt_item2_odb_right2)
        val tv_bt_center: TextView = helper.getView(R.id.bt_item2_odb_center)
        val tv_call: TextView = helper.getView(R.id.iv_item2_odb_call)
        val tv_reason: TextView = helper.getView(R.id.bt_item_odb_reason)
        val v_line: View = helper.getView(R.id.v_item2_odb)

        val phoneStr = item.phone
        // The phone number is shown in full-width parentheses next to the call view.
        tv_call.t("（$phoneStr）")

        //默认显示设置
        tv_reason.visibility = View.GONE
        tv_call.visibility = View.VISIBLE
        v_line.visibility = View.VISIBLE

        //默认不可点击
        bt_right.setIsCanclick(false)
        bt_right2.setIsCanclick(false)

        // 默认都隐藏（通常默认隐藏）
        bt_right.visibility = View.GONE
        bt_right2.visibility = View.GONE
        tv_bt_center.text = ""

        // 拨打工人电话
        tv_call.setOnClickListener {
            // The adapter context must be an Activity for this cast to succeed.
            Helper_Common.callPhone(mContext as Activity, item.phone)
        }


        // Each branch sets the button labels that the click listeners further down match on. For
        // example, code 5 labels the buttons "验收通过" and "验收不通过", so the right button opens the
        // approval prompt and the second button opens the rejection-reason input. Codes with no
        // branch keep the hidden defaults.
        when (item.code) {
            -1 -> {//选择

                // Only this branch produces the "选择" label, which the click handler maps to
                // confirming this worker for the order.
                bt_right.visibility = View.VISIBLE
                bt_right.setFullColorGradient(com.q.common_code.R.color.topbar_left, com.q.common_code.R.color.topbar_right, R.color.white)
                    .setIsCanclick(true)
                    .setText("选择")
                v_line.visibility = View.GONE
                helper.setGone(R.id.tv_item2_odb_time1, false)

            }
            0 -> {//等待确认
                // White on white with dark text, and left non-clickable from the defaults. Its
                // label matches no click branch.
                bt_right.setFullColorGradient(R.color.white, R.color.white, R.color.textcolor_black_1)
                    .setText("等待确认")
                bt_right.visibility = View.VISIBLE
                helper.setGone(R.id.tv_item2_odb_time1, false)
            }
            1 -> {  //已承接  申请解雇
                // The label comes from a shared constant so that the click dispatch can match it
                // exactly.
                bt_right.setAnyStoke(com.q.common_code.R.color.textcolor_black_3)
                    .setIsCanclick(true)
                    .setText(Helper_buttonColor.m发单_已承接_申请解雇)
                bt_right.visibility = View.VISIBLE  //已承接
                // The reason line appears only for a non-blank reason. A null or whitespace-only
                // reason stays hidden.
                if (!item.reason.isNullOrBlank()) { //拒绝解雇理由
                    tv_reason.visibility = View.VISIBLE
                    tv_reason.t(Helper_Common.setHtmlColor("拒绝解雇理由：", item.reason, "", textColor))
                }
            }
            2 -> {  //被拒绝

                // A rejected worker also loses the call view, so the phone can't be dialled from
                // this row.
                bt_right.setFullColorGradient(com.q.common_code.R.color.view_color, com.q.common_code.R.color.view_color, R.color.white)
                    .setText("已拒绝")
                bt_right.visibility = View.VISIBLE
                helper.setGone(R.id.tv_item2_odb_time1, false)
                if (!item.refuse_reason.isNullOrBlank()) { //拒绝理由
                    tv_reason.visibility = View.VISIBLE
                    tv_reason.t(Helper_Common.setHtmlColor("拒绝理由：", item.refuse_reason, "", textColor))
                }
                tv_call.visibility = View.GONE
            }
            3 -> {

                // Same layout and behaviour as code 1.
                bt_right.setAnyStoke(com.q.common_code.R.color.textcolor_black_3)
                    .setIsCanclick(true)
                    .setText(Helper_buttonColor.m发单_已承接_申请解雇)
                bt_right.visibility = View.VISIBLE  //已承接
                if (!item.reason.isNullOrBlank()) { //拒绝解雇理由
                    tv_reason.visibility = View.VISIBLE
                    tv_reason.t(Helper_Common.setHtmlColor("拒绝解雇理由：", item.reason, "", textColor))
                }
            }
            4 -> {   //已解雇
                // The second button reads "去评价" (clickable) only while employer_evaluate is 0. Any
                // other value shows "已评价", which is disabled.
                bt_right.setFullColorGradient(com.q.common_code.R.color.view_color, com.q.common_code.R.color.view_color, R.color.white)
                    .setText("已解雇")
                bt_right.visibility = View.VISIBLE
                bt_right2.visibility = View.VISIBLE
                tv_call.visibility = View.VISIBLE

                // 评价
                if (item.employer_evaluate == 0) {  //去评价
                    bt_right2.setThemeButton().setIsCanclick(true).t("去评价")
                } else {  //已评价
                    bt_right2.setFullColorGradient(com.q.common_code.R.color.view_color, com.q.common_code.R.color.view_color, R.color.white).setIsCanclick(false).t("已评价")
                }
                // 解雇时间
                helper.setVisible(R.id.tv_item2_odb_time1, true)
                helper.setText(R.id.tv_item2_odb_time1, Helper_Common.setHtmlColor("解雇时间：", item.fire_time, "", textColor))

            }
            5 -> {   //验收中

                // Both buttons are themed and clickable. Their labels choose approval or rejection
                // in toAcceptance.
                bt_right.setThemeButton().setIsCanclick(true).t("验收通过")
                bt_right2.setThemeButton().setIsCanclick(true).t("验收不通过")

                bt_right2.visibility = View.VISIBLE
                bt_right.visibility = View.VISIBLE
                // 时间
                helper.setVisible(R.id.tv_item2_odb_time1, true)
                helper.setText(R.id.tv_item2_odb_time1, Helper_Common.setHtmlColor("申请时间：", item.complete_time, "", textColor))


            }
            6 -> {   //已验收

                // Same as code 10: a disabled "已验收" marker, plus the evaluation button that
                // depends on employer_evaluate.
                bt_right.visibility = View.VISIBLE
                bt_right2.visibility = View.VISIBLE
                bt_right.setAnyStoke(com.q.common_code.R.color.view_color).setIsCanclick(false).t("已验收")

                if (item.employer_evaluate == 0) {  //去评价
                    bt_right2.setThemeButton().setIsCanclick(true).t("去评价")
                } else {  //已评价
                    bt_right2.setFullColorGradient(com.q.common_code.R.color.view_color, com.q.common_code.R.color.view_color, R.color.white).setIsCanclick(false).t("已评价")
                }
                // 时间
                helper.setVisible(R.id.tv_item2_odb_time1, true)
                helper.setText(R.id.tv_item2_odb_time1, Helper_Common.setHtmlColor("申请时间：", item.complete_time, "", textColor))

            }
            7 -> {   //师傅取消

                tv_bt_center.text = "师傅取消订单"
                // INVISIBLE keeps the button's space, unlike the GONE default, so the centre text
                // stays in place.
                bt_right.setVisibility(View.INVISIBLE)
                if (!item.cancel_reason.isNullOrBlank()) { //取消理由
                    tv_reason.visibility = View.VISIBLE
                    tv_reason.t(Helper_Common.setHtmlColor("取消理由：", item.cancel_reason, "", textColor))
                }

            }
            8 -> {   //已过期
                tv_bt_center.text = "已过期"
                bt_right.setVisibility(View.INVISIBLE)

            }
            9 -> {   //解雇中

                tv_bt_center.text = "解雇中"
                bt_right.setVisibility(View.INVISIBLE)

            }
            10 -> {  //已验收，显示评价及申请时间

                bt_right.visibility = View.VISIBLE
                bt_right2.visibility = View.VISIBLE
                bt_right.setAnyStoke(com.q.common_code.R.color.view_color).setIsCanclick(false).t("已验收")
                if (item.employer_evaluate == 0) {  //去评价
                    bt_right2.setThemeButton().setIsCanclick(true).t("去评价")
                } else {  //已评价
                    bt_right2.setFullColorGradient(com.q.common_code.R.color.view_color, com.q.common_code.R.color.view_color, R.color.white).setIsCanclick(false).t("已评价")
                }
                // 时间
                helper.setVisible(R.id.tv_item2_odb_time1, true)
                helper.setText(R.id.tv_item2_odb_time1, Helper_Common.setHtmlColor("申请时间：", item.complete_time, "", textColor))
            }


        }


        // Order-level codes 13 and 15 override the status layout. When the worker has neither a
        // refuse reason nor a cancel reason, both buttons, the centre text and the reason line are
        // hidden, so no action is reachable. Only null counts as absent here, so a blank reason
        // still leaves the status layout in place.
        if (mBeanB?.code == 13 || mBeanB?.code == 15) {

            if (item.refuse_reason == null && item.cancel_reason == null) {
                bt_right.visibility = View.GONE
                bt_right2.visibility = View.GONE
                tv_bt_center.text = ""
                tv_reason.visibility = View.GONE
            }


        }







        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // it always acts on this item.
        bt_right.setOnClickListener {

            val apply_detail = mBeanB?.apply_detail

            var isbooking = false //预约订单且没有申请记录
            var isNoDeal = false //申请记录中是否有code为1的


            // work_type is compared as the string "2". For example, with apply_detail codes
            // ["0","1"] the loop sets isNoDeal. With an empty or null list, isbooking is set
            // instead. Any other work type leaves both flags false.
            if (mBeanB?.work_type == "2") { //预约

                if (apply_detail.isNullOrEmpty()) {
                    isbooking = true
                } else {

                    for (o in apply_detail!!) {

                        if (o.code == "1") {
                            isNoDeal = true
                            break
                        }

                    }

                }

            }

            // Dispatch is by the visible label. Renaming a label in the status branches without
            // changing it here silently disables that action.
            when (bt_right.str()) {

                Helper_buttonColor.m发单_已承接_申请解雇 -> { //工头解雇

                    // Picks the firing prompt. A booking with no apply records gets the pre-start
                    // warning, a booking with a code "1" record gets the stronger warning, and
                    // otherwise the plain question is used.
                    val content =
                        if (isbooking) {
                            "您确认在工程未开始之前解雇: ${item.name}?解雇后您将无法获得师傅服务！"
                        } else {
                            if (isNoDeal) {
                                "您确定解雇${item.name}？解雇后您将无法获得师傅服务！"
                            } else {
                                "是否解雇师傅: ${item.name}?"
                            }

                        }

                    PopUp_Helper.show2ButtonSimple(mFragment?.mActivity, content, object : PopUp_Helper.pupUpListener {
                        override fun isRight(isRight: Boolean) {
                            if (isRight) {
                                // isNoDeal is forwarded so the next page knows whether a code "1"
                                // apply record exists.
                                mFragment?.baseStart(
                                    Fragment2_Order_GoHome.newInstance(
                                        item.master_id,
                                        item.name,
                                        mBeanB?.id.toString(),
                                        mBeanB?.work_type,
                                        isNoDeal
                                    )
                                )
                            }
                        }
                    })

                }

                "选择" -> {  //表示选择  传递ID
                    PopUp_Helper.show2ButtonSimple(mFragment?.mActivity, "是否指定${item.name}师傅进行服务?", object : PopUp_Helper.pupUpListener {
                        override fun isRight(isRight: Boolean) {
                            if (isRight) {
                                // The callback ignores isOk and content, so the screen reloads
                                // whatever the request result.
                                Helper_QuickHttp.employersConfirm(mFragment, mBeanB?.id.toString(), item.master_id.toString(), object : SimpleStringCallback3 {
                                    override fun onCallback(content: String?, what: String?, isOk: Boolean) {
                                        mFragment?.onSupportVisible() //模拟onResume  刷新界面
                                    }
                                })
                            }
                        }
                    })
                }

                "验收通过" -> {

                    toAcceptance(true, helper, item)
                }


            }
            // This runs as soon as the click is handled, before any dialog is answered, and
            // rebinds every row.
            notifyDataSetChanged()

        }

        bt_right2.setOnClickListener {

            when (bt_right2.str()) {

                "验收不通过" -> { //请输入验收不通过理由
                    toAcceptance(false, helper, item)

                }

                "去评价" -> {
                    // The order id falls back to 0 when the order bean is null.
                    mFragment?.baseStart(Fragment2_Order_Evaluation.newInstance(false, item.master_id, mBeanB?.id ?: 0))
                }


            }

        }


    }

    //endregion

    //region 验收的接口

    private fun toAcceptance(isOk: Boolean, helper: BaseViewHolder, item: Bean_MyOrderDetail.DataBean.MasterListBean) {

        // A single reload callback is shared by both paths, and it ignores the request result.
        val callBackListener: SimpleStringCallback3 = object : SimpleStringCallback3 {
            override fun onCallback(content: String?, what: String?, isOk: Boolean) {
                mFragment?.onSupportVisible()
            }
        }

        if (isOk) {

            // Approval asks for confirmation first, then sends true with an empty reason.
            PopUp_Helper.show2ButtonSimple(mContext as Activity, "是否验收通过?\n师傅: ${item.name}", object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (isRight) {
                        Helper_QuickHttp.employerOrderConfirm(mFragment, mBeanB?.id.toString(), item.master_id.toString(), true, "", callBackListener);
                    }
                }
            })

        } else {

            // Rejection skips the yes/no prompt and sends false with whatever text the input
            // dialog returns.
            Dialog_Input(mFragment, "验收不通过", "请输入验收不通过理由", "确定", "取消", object : Dialog_Input.OnClickDialogListener {
                override fun onClikc(isButton1: Boolean, content: String) {
                    Helper_QuickHttp.employerOrderConfirm(mFragment, mBeanB?.id.toString(), item.master_id.toString(), false, content, callBackListener);

                }
            }).show()

        }


    }


    //endregion


}
