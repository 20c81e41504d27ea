/*
 * Routes clicks on the blue button by its label. Applying for a surcharge opens SurchargeFragment,
 * and asking for acceptance first shows a two-button confirmation. Editing opens Fragment5_Receipt
 * in edit mode, and choosing a worker opens Fragment2_OrderDetail. This class sends no request
 * itself; the confirmation's answer goes to SetButtonClick5Listener.
 */
package com.cy.decorate.helper

import android.app.Activity
import android.view.View

import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.cy.decorate.module5_release.SurchargeFragment
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.MyButton

/**
 * activity is used only for the confirmation popup, and every other branch navigates through
 * fragmentXX, so a null fragmentXX makes those branches do nothing.
 */
internal class ButtonClickListener5(
    private val button4Blue: MyButton,
    val fragmentXX: BaseFragment?,
    val item: Bean_MyOrderDetail.DataBean?,
    private val activity: Activity?,
    val adapter: Adapter_Fragment_2_OrderList?,
    private val isQiangdan: Boolean

) : View.OnClickListener {
    override fun onClick(view: View) {
        // The button's visible label is the state key. It is compared against the
        // Helper_buttonColor constants, and a label matching none of them does nothing.
        val s = button4Blue.str()
        if (s == Helper_buttonColor.m接单_已承接_申请附加费) {
            // A null item passes the string "null" as the id here, because toString on a null
            // receiver yields "null".
            if (fragmentXX != null) fragmentXX.baseStart(
                SurchargeFragment.newInstance(item?.id.toString() + "", item?.work_type, false, null, null, "0")
            )
        } else if (s == Helper_buttonColor.m接单_已承接_申请验收) {
            // The popup handler receives this listener itself, so it works with the same item,
            // fragment and adapter.
            PopUp_Helper.show2Button(
                activity, "提示", "您真的是否确认服务已完成？过早点击完工可能会导致验收异常！",
                "还没有", "已确认", SetButtonClick5Listener(this)
            )
        } else if (s == Helper_buttonColor.m发单_修改订单) {
            // From the order detail page the editor replaces that page with startWithPop. From
            // anywhere else it is pushed on top. A missing id falls back to 0.
            if (fragmentXX is Fragment2_OrderDetail)
                fragmentXX.startWithPop(
                    Fragment5_Receipt.newInstanceEdit(
                        item?.id ?: 0
                    )
                )
            else
                fragmentXX?.baseStart(
                    Fragment5_Receipt.newInstanceEdit(
                        item?.id ?: 0
                    )
                )
        } else if (s == Helper_buttonColor.m发单_待处理_选择师傅) {
            // This branch only opens the order's detail page, passing the id as text and
            // isQiangdan unchanged.
            fragmentXX?.baseStart(
                Fragment2_OrderDetail.newInstance(
                    item?.id.toString() + "",
                    isQiangdan
                )
            )
        }
    }

}
