/*
 * Acts on a PopUp_Helper confirmation for a ButtonClickListener5: a true answer sends
 * Helper_QuickHttp.workFinish for the listener's item, then the callback refreshes its adapter and
 * fragment.
 */
package com.cy.decorate.helper

import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.callback.SimpleStringCallback3

 class SetButtonClick5Listener
internal constructor(final private val outer: ButtonClickListener5 ) : PopUp_Helper.pupUpListener {
    override fun isRight(is1: Boolean) {
        if (!is1) {
            return
        }
        Helper_QuickHttp.workFinish(outer.fragmentXX, outer.item?.id.toString() ?: "", object : SimpleStringCallback3 {
            override fun onCallback(data: String?, msg: String?, isSuccess: Boolean) {
                // Runs whatever isSuccess is, so the refresh also follows a failed request.
                Helper_buttonColor.refreshFragment(outer.adapter, outer.fragmentXX)
            }
        })
    }


}
