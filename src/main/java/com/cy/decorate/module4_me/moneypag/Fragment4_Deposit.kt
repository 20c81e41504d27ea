/*
 * Shows the user's deposit amount and offers withdrawal and top-up actions. Both button listeners
 * are wired in getData; initClick is left empty. The amount is requested through
 * Helper_QuickHttp.getDepositMoney in onSupportVisible, so it is fetched again each time the
 * screen comes into view. Withdrawal first asks for confirmation in a two-button popup, and top-up
 * opens Fragment4_Deposit_Pay.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.widget.TextView
import com.jack.ma.decorate.R
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_4_deposit)
class Fragment4_Deposit : BaseFragment() {
    companion object {
        fun newInstance(): Fragment4_Deposit {
            val args = Bundle()
            val fragment = Fragment4_Deposit()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initClick() {

    }


    override fun initView(mBundle: Bundle) {
        settitleText("保证金", "")
        mView?.setBackgroundResource(R.color.white)
    }

    override fun getData() {

        requireView().findViewById<MyButton>(R.id.bt_deposit_withdrawal).setOnClickListener {
            // The listener receives isRight true only when the right-hand button is chosen. Any
            // other choice closes the popup and leaves this page unchanged.
            PopUp_Helper.show2ButtonSimple(mActivity, "是否提现保证金?", object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (isRight) {
                        baseStart(Fragment4_Any_Success.newInstance("提现成功\n预计两天内到账"))
                        pop()
                    }
                }
            })
        }

        requireView().findViewById<MyButton>(R.id.bt_deposit_recharge).setOnClickListener {
            baseStart(Fragment4_Deposit_Pay.newInstance())
        }
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        Helper_QuickHttp.getDepositMoney(this, object : SimpleStringCallback3 {
            override fun onCallback(repson: String?, msg: String?, success: Boolean) {
                // Writes the raw response after a yuan sign and a space. The msg and success
                // arguments are not read. The nullable lookup skips the write when the layout has
                // no such TextView.
                requireView().findViewById<TextView?>(R.id.tv_deposit_money)?.t("¥ " + repson)
            }
        })
    }
}
