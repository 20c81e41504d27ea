/*
 * Runs the shared GrabOrderAction only when the pop-up reports true; otherwise nothing happens.
 */
package com.cy.decorate.helper

import com.q.common_code.helper.PopUp_Helper

class GrabOrderConfirmListener(
    private val grabOrder: GrabOrderAction,
) : PopUp_Helper.pupUpListener {
    override fun isRight(isRight: Boolean) {
        if (!isRight) return
        grabOrder.doOrder()
    }
}
