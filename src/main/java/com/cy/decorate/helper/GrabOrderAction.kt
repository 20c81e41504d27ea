/*
 * Sends the lobby_do_order request for one order item, passing 1 as the third argument, and
 * refreshes the list through Helper_buttonColor when the callback fires.
 */
package com.cy.decorate.helper

import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3

class GrabOrderAction(
    private val fragment: BaseFragment?,
    private val item: Bean_MyOrderDetail.DataBean?,
    private val adapter: Adapter_Fragment_2_OrderList?,
) {
    /**
     * Lets an instance be called like a function, with the same effect as doOrder.
     */
    operator fun invoke() {
        doOrder()
    }

    fun doOrder() {
        Helper_QuickHttp.lobby_do_order(
            fragment,
            item?.id.toString(),
            1,
            SimpleStringCallback3 { _, _, _ ->
                Helper_buttonColor.refreshFragment(adapter, fragment)
            }
        )
    }
}
