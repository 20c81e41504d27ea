/*
 * Handles a Dialog_zherenXuZhi click by sending lobby_Grab_a_single_Order for the item along with
 * a new Fragment4_VIP instance, then refreshes the order list when the callback fires.
 */
package com.cy.decorate.helper

import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.dialog.Dialog_zherenXuZhi
import com.cy.decorate.module4_me.vip.Fragment4_VIP
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3

class GrabOrderDialogListener(
    private val fragment: BaseFragment?,
    private val item: Bean_MyOrderDetail.DataBean?,
    private val adapter: Adapter_Fragment_2_OrderList?,
) : Dialog_zherenXuZhi.OnClickDialogListener {
    /**
     * isButton1 is ignored, so either dialog button sends the grab request.
     */
    override fun onClikc(isButton1: Boolean) {
        Helper_QuickHttp.lobby_Grab_a_single_Order(
            fragment,
            item?.id.toString(),
            Fragment4_VIP.newInstance(),
            SimpleStringCallback3 { _, _, _ ->
                Helper_buttonColor.refreshFragment(adapter, fragment)
            }
        )
    }
}
