/*
 * Shows a white account-security menu whose three rows each push a new login-library fragment
 * through baseStart: ll_safe_1 opens Fragment_ChangePhone, ll_safe_2 opens Fragment_ChangePwd and
 * ll_safe_3 opens Fragment_ChangePayPwd.
 */
package com.cy.decorate.module4_me.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.jack.ma.decorate.R
import com.ma.jack.library_login.Fragment_ChangePayPwd
import com.ma.jack.library_login.Fragment_ChangePhone
import com.ma.jack.library_login.Fragment_ChangePwd
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout

@BindLayout(R.layout.fragment_4_safe)
class Fragment4_Safe : BaseFragment() {
    companion object {
        /**
         * Each instance gets an empty Bundle, so arguments is non-null even though nothing is put
         * in it; the other screens in this package use the same factory shape.
         */
        fun newInstance() = Fragment4_Safe().apply {
            arguments = Bundle()
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("账号安全", "")
        mView?.setBackgroundResource(R.color.white)
    }


    /**
     * requireView() throws IllegalStateException when the fragment has no view, so these listeners
     * can only be set once the layout has been created.
     */
    override fun getData() {
        requireView().findViewById<LinearLayout>(R.id.ll_safe_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                baseStart(Fragment_ChangePhone.newInstance())
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_safe_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                baseStart(Fragment_ChangePwd.newInstance())
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_safe_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                baseStart(Fragment_ChangePayPwd.newInstance())
            }
        })

    }


}
