/*
 * Asks for confirmation before calling an order's phone number. A click shows a two-button popup
 * on activity that names item's phone. Only the right button goes on to dial. A null item or phone
 * shows the text "null" in the prompt.
 */
package com.cy.decorate.helper

import android.app.Activity
import android.view.View
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment

class ButtonClickListener1(
    private val activity: Activity?,
    private val item: Bean_MyOrderDetail.DataBean?,
    private val fragment: BaseFragment?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        PopUp_Helper.show2ButtonSimple(
            activity,
            "确认拨打${item?.phone}？",
            object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (!isRight) return
                    // Dials through the fragment's mActivity, not the activity above. Does nothing
                    // if either is null. A null phone dials "0".
                    fragment?.mActivity?.let { act ->
                        Helper_Common.callPhone(act, (item?.phone ?: "0"))
                    }
                }
            }
        )
    }
}
