/*
 * Shows a white "about" page: getData writes a fixed version label into tv_safe_1 and makes the
 * ll_about_1 row pass this fragment to Helper_QuickHttp.getUpdateApp when tapped.
 */
package com.cy.decorate.module4_me.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jack.ma.decorate.R
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t

@BindLayout(R.layout.fragment_4_about)
class Fragment4_About : BaseFragment() {
    companion object {
        fun newInstance() = Fragment4_About().apply {
            arguments = Bundle()
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("关于平台", "")
        mView?.setBackgroundResource(R.color.white)
    }


    override fun getData() {
        // The version shown is this literal, not a value read from the installed package, so it
        // changes only when this line is edited.
        requireView().findViewById<TextView>(R.id.tv_safe_1).t("v1.2.0")
        requireView().findViewById<LinearLayout>(R.id.ll_about_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Helper_QuickHttp.getUpdateApp(this@Fragment4_About)
            }
        })
    }


}
