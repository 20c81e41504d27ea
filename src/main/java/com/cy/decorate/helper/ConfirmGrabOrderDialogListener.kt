/*
 * Sends any click from the Dialog_zherenXuZhi dialog to the shared GrabOrderAction, whichever
 * button was pressed.
 */
package com.cy.decorate.helper

import com.cy.decorate.dialog.Dialog_zherenXuZhi

class ConfirmGrabOrderDialogListener(
    private val grabOrder: GrabOrderAction,
) : Dialog_zherenXuZhi.OnClickDialogListener {
    override fun onClikc(isButton1: Boolean) {
        grabOrder.doOrder()
    }
}
