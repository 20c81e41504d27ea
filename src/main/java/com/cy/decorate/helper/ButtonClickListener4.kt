/*
 * Handles clicks on the gray action button of an order card or order detail page by reading the
 * button's current label and running the order action that label names. Each label is compared
 * with a Helper_buttonColor constant. A branch sends a request through Helper_QuickHttp, sometimes
 * after a Dialog_Input prompt, then refreshes through Helper_buttonColor.refreshFragment or pops
 * the detail page. The fragment, adapter, position and item are captured at construction, so the
 * listener always acts on the order it was built for.
 */
package com.cy.decorate.helper

import android.view.View
import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.dialog.Dialog_Input
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.toast_Long
import com.q.jack_util.weidgt.MyButton

/**
 * Click handler for the gray button. As with the gold one, the action follows the button's current
 * text, so unmatched text does nothing.
 */
internal class ButtonClickListener4
(
        private val button3_Gray: MyButton, // fragment
        private val fragment: BaseFragment?, private val adapter: Adapter_Fragment_2_OrderList?, // adapter下标
        private val position: Int, // item
        private val item: Bean_MyOrderDetail.DataBean?, private val isQiangdan: Boolean) : View.OnClickListener {

    // The label is read at click time, so one listener serves every state the button passes
    // through. The branches are checked in order and only the first match runs.
    override fun onClick(v: View) {
        if (Helper_buttonColor.m发单_待处理_取消订单 == str(button3_Gray)) {
            // Cancellation, including any refresh, is left to Helper_buttonColor.cancelOrder with
            // both the numeric id and the order_id string. A null item passes nulls for both.
            Helper_buttonColor.cancelOrder(fragment, adapter, position, item?.id, item?.order_id)
        } else if (Helper_buttonColor.m接单_待处理_拒绝 == str(button3_Gray)) {
            // The typed reason is sent as is, even when empty, with type 2. The list refreshes
            // whatever the result.
            Dialog_Input(fragment, "拒绝理由", "请输入拒绝理由", "确定", "取消", object : Dialog_Input.OnClickDialogListener {
                override fun onClikc(whichButton: Boolean, content: String) {
                    // item?.id.toString() turns a null item into the text "null" instead of
                    // skipping the request.
                    Helper_QuickHttp.lobby_refuse_Order(fragment, content, item?.id.toString(), 2, object : SimpleStringCallback3 {
                        override fun onCallback(data: String?, msg: String?, isSuccess: Boolean) {
                            Helper_buttonColor.refreshFragment(adapter, fragment)

                        }
                    })
                }
            }).show()
        } else if (Helper_buttonColor.m接单_已承接_拒绝解雇 == str(button3_Gray)) {
            if (fragment is Fragment2_OrderDetail) {
                // A dismissal can be refused only from the detail page. An empty reason only shows
                // a toast and sends nothing.
                Dialog_Input(fragment, "拒绝解雇", "请输拒绝理由", "确定", "取消", object : Dialog_Input.OnClickDialogListener {
                    override fun onClikc(whichButton: Boolean, content: String) {
                        // whichButton is not checked here, so only the content decides what
                        // happens.
                        if (content.length == 0) {

                            toast_Long("请输入理由")
                        } else {

                            // false marks a refusal, with the typed reason as its message.
                            Helper_QuickHttp.fire(fragment, item?.id.toString(), false, content, object : SimpleStringCallback3 {

                                override fun onCallback(data: String?, msg: String?, isSuccess: Boolean) {
                                    Helper_buttonColor.refreshFragment(adapter, fragment)
                                }
                            })
                        }
                    }
                }).show()


            } else {
                // Outside the detail page this branch only opens Fragment2_OrderDetail for this
                // order, with isQiangdan passed through.
                fragment?.baseStart(Fragment2_OrderDetail.newInstance(item?.id.toString() ?: "", isQiangdan))
            }

        } else if (Helper_buttonColor.m接单大厅_取消抢单 == str(button3_Gray)) {

            // The worker's cancellation goes out at once with an empty reason and no prompt.
            Helper_QuickHttp.cancel_Order_ByWorker(fragment, "", item?.id.toString(), item?.order_id, object : SimpleStringCallback3 {

                override fun onCallback(data: String?, msg: String?, isSuccess: Boolean) {
                    // Whatever the outcome, the detail page is closed, while list screens are
                    // refreshed instead.
                    if (fragment is Fragment2_OrderDetail) {
                        fragment?.pop()
                    } else {
                        Helper_buttonColor.refreshFragment(adapter, fragment)
                    }
                }
            })

        }
    }


}
