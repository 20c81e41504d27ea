/*
 * Styles a Common_Layout row for Fragment_TAB4 with white left text, zero padding, a fixed right
 * image, the given drawable and the click listener; a null layout turns the whole chain into a
 * no-op.
 */
package com.cy.decorate.model

import android.view.View
import com.cy.decorate.Fragment_TAB4
import com.q.jack_util.R
import com.q.jack_util.weidgt.Common_Layout

fun Fragment_TAB4.initCl(
        commonLayout: Common_Layout?,
        res: Int,
        string: String,
        onClickListener: View.OnClickListener
) {
    commonLayout?.set_Left(string, com.jack.ma.decorate.R.color.white, 0, 0)
            ?.setRootPadding(0, 0, 0, 0)
            ?.setRightImage(R.mipmap.button_select)
            ?.set_DrawableView1(res, 0)
            ?.setLayoutClick(onClickListener)
}
