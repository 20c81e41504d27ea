/*
 * Pop-up version of GrabOrderDialogListener: when isRight is true, it sends
 * lobby_Grab_a_single_Order with a new Fragment4_VIP instance and refreshes the order list in the
 * callback.
 */
package com.cy.decorate.helper

import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.module4_me.vip.Fragment4_VIP
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3

class GrabOrderPopUpListener(
    private val fragment: BaseFragment?,
    private val item: Bean_MyOrderDetail.DataBean?,
    private val adapter: Adapter_Fragment_2_OrderList?,
) : PopUp_Helper.pupUpListener {
    override fun isRight(isRight: Boolean) {
        // A false result closes the pop-up without a request or a refresh.
        if (!isRight) return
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
