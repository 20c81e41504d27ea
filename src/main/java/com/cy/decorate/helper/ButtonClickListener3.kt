/*
 * Runs the action behind the gold order button. Each click rereads the button text with
 * str(button2_Gold) and compares it with the Helper_buttonColor labels in turn. Most labels open
 * the detail, edit, surcharge or payment screen through fragment. The repeat-order label may first
 * show a notice dialog. The dismissal label sends a fire request itself only when fragment is the
 * detail page.
 */
package com.cy.decorate.helper

import android.app.Activity
import android.view.View
import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.dialog.Dialog_zherenXuZhi
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay
import com.cy.decorate.module5_release.SurchargeFragment
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.MyButton

/**
 * Click handler for the gold button. The action is chosen by comparing the button's current text
 * with the Helper_buttonColor labels, so text that matches none of them does nothing.
 */
class ButtonClickListener3 (
        private val button2_Gold: MyButton, // fragment
        val fragment: BaseFragment?, // item
        val item: Bean_MyOrderDetail.DataBean?, private val isQiangdan: Boolean,
        private val activity: Activity?,
        val adapter: Adapter_Fragment_2_OrderList?) : View.OnClickListener {

    /**
     * str(button2_Gold) is evaluated again for each comparison, so the text is read once for every
     * branch tested.
     */
    override fun onClick(v: View) {
        if (Helper_buttonColor.m发单_修改订单 == str(button2_Gold)) { // 修改订单
            // On the order detail screen the editor replaces the detail page; elsewhere it is
            // pushed on top. A null item sends id 0.
            if (fragment is Fragment2_OrderDetail) {
                fragment?.startWithPop(Fragment5_Receipt.newInstanceEdit(item?.id ?: 0))
            } else {
                fragment?.baseStart(Fragment5_Receipt.newInstanceEdit(item?.id ?: 0))
            }
        } else if (Helper_buttonColor.m接单_已承接_调整附加费 == str(button2_Gold)) { // 调整附加费
            // A null item opens the detail page with the id text "null".
            fragment?.baseStart(Fragment2_OrderDetail.newInstance(item?.id.toString() ?: "", isQiangdan))
        } else if (Helper_buttonColor.m接单_已承接_申请附加费 == str(button2_Gold)) {//是接单者，申请附加费

            // work_type may be null and is passed through as it is.
            fragment?.baseStart(SurchargeFragment.newInstance(item?.id.toString() ?: "", item?.work_type,
                    false, null, null, "0"))

        } else if (Helper_buttonColor.m发单_待处理_付款 == str(button2_Gold)) { // 付款
            // The detail page passes total_budget as the amount; every other screen passes
            // total_pay.
            fragment?.baseStart(Fragment5_Receipt_Pay.newInstance(item?.id.toString()
                    ?: "", if (fragment is Fragment2_OrderDetail) item?.total_budget else item?.total_pay, item?.id.toString() ?: ""))
        } else if (Helper_buttonColor.m发单_待处理_付款附加费 == str(button2_Gold)) { // 查看附加费
            // This label only opens the detail page; no payment screen is started from here.
            fragment?.baseStart(Fragment2_OrderDetail.newInstance(item?.id.toString() ?: "", isQiangdan))
        } else if (Helper_buttonColor.m发单_已承接_付工程款 == str(button2_Gold)) { // 付工程款
            // 查看订单
            fragment?.baseStart(Fragment2_OrderDetail.newInstance(item?.id.toString() ?: "", isQiangdan))
        } else if (Helper_buttonColor.m发单_已取消_再来一单 == str(button2_Gold)) { // 再来一单

            // The notice dialog is built with false as its first argument, while the agreement
            // dialogs in ButtonClickListener2 pass true.
            var jieshao = Dialog_zherenXuZhi(false, fragment, object : Dialog_zherenXuZhi.OnClickDialogListener {
                override fun onClikc(whichButton: Boolean) {
                    Helper_buttonColor.toAgainOrder(fragment, item?.id ?: 0)


                }
            })

            // When isNoShow is set, the notice dialog is skipped and the repeat order starts at
            // once. Otherwise the dialog starts the same action on either button.
            if (Helper_buttonColor.isNoShow()) {
                Helper_buttonColor.toAgainOrder(fragment, item?.id ?: 0)
            } else {
                jieshao.show()
            }


        } else if (Helper_buttonColor.m接单_已承接_确认解雇 == str(button2_Gold)) { // 确认解雇
            // Only the detail page sends the dismissal from here. The work_type check below
            // decides whether a warning popup comes first.
            if (fragment is Fragment2_OrderDetail) {
                // For work_type "2", an empty apply_detail or any entry with code "1" asks for
                // confirmation first. apply_detail must be non-null here or the !! throws.
                if (item?.work_type == "2") {
                    val applyDetail = item?.apply_detail!!

                    // is1 works as a flag that becomes 1 once any apply_detail entry has code "1".
                    var is1 = 0

                    // The loop stops at the first match. For entries with codes "0", "1", "0", it
                    // sets is1 at index 1 and breaks.
                    for (i in applyDetail.indices) {
                        if (applyDetail.get(i).code == "1") {
                            is1 = 1
                            break
                        }
                    }
                    // Only work_type "2" with a non-empty list and no entry of code "1" falls
                    // through to send the fire request directly.
                    if (applyDetail.size == 0 || is1 == 1) {


                        // FireConfirmListener receives this listener, whose public fragment, item
                        // and adapter it can read.
                        PopUp_Helper.show2ButtonSimple(activity
                                , "您确认在工程尚未开始之前同意雇主解雇？解雇后你将无法获得报酬！"
                                , FireConfirmListener(this))
                        // Returning here keeps the request below from going out before the popup
                        // is answered.
                        return
                    }

                    // true accepts the dismissal. The list or page is refreshed whether or not the
                    // request succeeded.
                    Helper_QuickHttp.fire(fragment, item?.id.toString() ?: "", true, "", object : SimpleStringCallback3 {

                        override fun onCallback(data: String?, msg: String?, isSuccess: Boolean) {
                            Helper_buttonColor.refreshFragment(adapter, fragment)
                        }
                    })
                } else {
                    // Any other work_type, null included, sends the acceptance at once without a
                    // popup.
                    Helper_QuickHttp.fire(fragment, item?.id.toString() ?: "", true, "", object : SimpleStringCallback3 {

                        override fun onCallback(data: String?, msg: String?, isSuccess: Boolean) {
                            Helper_buttonColor.refreshFragment(adapter, fragment)
                        }
                    })
                }

            } else {
                // Off the detail page this button only opens the detail page.
                fragment?.baseStart(Fragment2_OrderDetail.newInstance(item?.id.toString() ?: "", isQiangdan))
            }

        }

    }


}
