/*
 * Handles the input dialog for cancelling an order. The typed text goes to
 * Helper_QuickHttp.cancel_Order with the order's id and orderId. When the callback returns, the
 * card is removed from the list or, without an adapter, the current page is popped and refreshed.
 */
package com.cy.decorate.helper

import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.dialog.Dialog_Input
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.callback.SimpleStringCallback3

class RecDialogListener(
    private val fragment: BaseFragment?,
    private val id: Int?,
    private val orderId: String?,
    private val adapter: Adapter_Fragment_2_OrderList?,
    private val position: Int,
) : Dialog_Input.OnClickDialogListener {
    /**
     * Sends the cancel request whichever button was pressed, since isButton1 is never read. The
     * typed content is forwarded as is.
     */
    override fun onClikc(isButton1: Boolean, content: String) {
        // A null id is sent as the text "null", because toString on a null Int? returns that.
        Helper_QuickHttp.cancel_Order(
            fragment,
            content,
            id.toString(),
            orderId,
            SimpleStringCallback3 { _, _, _ ->
                if (adapter != null) {
                    // The card is removed whatever isSuccess says, and position must still match
                    // the card's index when the reply arrives.
                    adapter.remove(position)
                } else {
                    fragment?.pop()
                    // adapter is always null in this branch.
                    Helper_buttonColor.refreshFragment(adapter, fragment)
                }
            }
        )
    }
}
