/*
 * Shows a fixed status screen for a shop application. The status given to newInstance is kept in
 * the arguments, and once the view exists it picks one of two messages. The button only pops back.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.widget.TextView
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t

/**
 * 商家入驻进度；-4 刚缴费提交，其余负数为审核中的店铺状态
 */
@BindLayout(R.layout.fragment_ruzhu_status)
class Fragment_RuzhuStatus : BaseFragment() {

    companion object {
        /**
         * Only -4 gets its own message in initView. Every other value shows the general
         * under-review text.
         */
        fun newInstance(status: Int): Fragment_RuzhuStatus {
            val fragment = Fragment_RuzhuStatus()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("商家入驻", "")
        requireView().findViewById<TextView>(R.id.tv_ruzhu_status).t(
            if (mBundle.getInt("status") == -4) "入驻申请已提交，请耐心等待平台审核" else "您的入驻申请正在审核中，请耐心等待")
        requireView().findViewById<TextView>(R.id.bt_ruzhu_status).setOnClickListener { pop() }
    }

    override fun getData() {}
}
