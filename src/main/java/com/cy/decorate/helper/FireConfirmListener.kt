/*
 * When the popup is confirmed, sends a fire request for the owner's item, then refreshes the
 * owner's fragment once the response arrives.
 */
package com.cy.decorate.helper

import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.callback.SimpleStringCallback3

class FireConfirmListener(private val owner: ButtonClickListener3) : PopUp_Helper.pupUpListener {

    override fun isRight(isRight: Boolean) {
        if (!isRight) return
        Helper_QuickHttp.fire(
            owner.fragment,
            owner.item?.id!!.toString(),
            true,
            ""
        ,object : SimpleStringCallback3 {

            override fun onCallback(respString: String?, errMsg: String?, netSuccess: Boolean) {
                // Refreshes whether or not the request succeeded, since the response, error and
                // success flag are all ignored.
                Helper_buttonColor.refreshFragment(owner.adapter, owner.fragment)
            }
        })
    }
}
