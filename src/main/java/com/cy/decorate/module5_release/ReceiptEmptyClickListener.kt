/*
 * Click listener whose onClick does nothing, so taps on its views are swallowed.
 */
package com.cy.decorate.module5_release

import android.view.View

internal object ReceiptEmptyClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        //禁止用户点击
    }
}
