/*
 * Shows a result screen whose message comes from the "string1" argument that newInstance sets,
 * with two buttons that pop back to MainFragment or to Fragment4_MoneyBag. The second button keeps
 * its layout visibility when the message contains a fixed phrase and is made visible otherwise.
 * The page and app bar backgrounds are set to white.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.view.View

import com.cy.decorate.MainFragment
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.str
import kotlinx.android.synthetic.main.fragment_4_deposit_withdraw.*

@BindLayout(R.layout.fragment_4_deposit_withdraw)
class Fragment4_Any_Success: BaseFragment(){
    override fun initView(mBundle: Bundle) {
        settitleText("","")
        tv_withdrawal.t(mBundle.getString("string1"))
        // The empty branch leaves bt_withdrawal_2 as the layout defines it, so only messages
        // without this phrase show it.
        if (tv_withdrawal.str().contains("开通会员")){
        }else{
            bt_withdrawal_2.visibility = View.VISIBLE
        }
        mView?.setBackgroundResource(R.color.white)
        mBase_AppBar?.setBackgroundResource(R.color.white)
    }
    override fun initClick() {

    }

    // The click handlers are wired here rather than in initClick, which is empty.
    override fun getData() {
        bt_withdrawal_1.setOnClickListener {
            // popTo runs only when findFragment locates that fragment, so a missing target leaves
            // the back stack unchanged.
            if (findFragment(MainFragment::class.java)!=null){
                popTo(MainFragment::class.java,false)
            }
        }
        bt_withdrawal_2.setOnClickListener {
            if (findFragment(Fragment4_MoneyBag::class.java)!=null){
                popTo(Fragment4_MoneyBag::class.java,false)
            }
        }
    }

    companion object {
        /**
         * The message is stored under "string1", the key that initView reads back.
         */
        fun newInstance(string: String): Fragment4_Any_Success {
            val fragment = Fragment4_Any_Success()
            val args = Bundle()
            args.putString("string1", string)
            fragment.arguments = args
            return fragment
        }
    }
}
