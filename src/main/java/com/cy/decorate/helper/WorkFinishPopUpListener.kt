/*
 * Marks the item's work finished through Helper_QuickHttp.workFinish when the pop-up reports true,
 * then refreshes the order list through Helper_buttonColor.
 */
package com.cy.decorate.helper

import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3

class WorkFinishPopUpListener(
    private val fragment: BaseFragment?,
    private val item: Bean_MyOrderDetail.DataBean?,
    private val adapter: Adapter_Fragment_2_OrderList?,
) : PopUp_Helper.pupUpListener {
    override fun isRight(isRight: Boolean) {
        // A false result sends nothing.
        if (!isRight) return
        // Unlike the grab listeners, this call takes no Fragment4_VIP instance.
        Helper_QuickHttp.workFinish(
            fragment,
            item?.id.toString(),
            SimpleStringCallback3 { _, _, _ ->
                Helper_buttonColor.refreshFragment(adapter, fragment)
            }
        )
    }
}
