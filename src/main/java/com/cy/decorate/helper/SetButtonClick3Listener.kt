/*
 * Listens for a PopUp_Helper popup answer on behalf of the ButtonClickListener3 it holds.
 */
package com.cy.decorate.helper

import com.q.common_code.helper.PopUp_Helper

 class  SetButtonClick3Listener
internal constructor(final private val outer: ButtonClickListener3) : PopUp_Helper.pupUpListener {
    override fun isRight(is1: Boolean) {
        if (!is1) {
            return
        }

    }
}
