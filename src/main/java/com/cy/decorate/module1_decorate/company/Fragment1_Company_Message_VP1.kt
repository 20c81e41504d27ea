/*
 * Shows the first tab of the company details. initView stores the company id from the bundle, and
 * getData requests the company details for that id and copies the fields into six text views.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle

import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Company_Message
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t

import kotlinx.android.synthetic.main.fragment_1_company_message_vp1.*

@BindLayout(R.layout.fragment_1_company_message_vp1)
class Fragment1_Company_Message_VP1 : BaseFragment() {
    var mId = 0
    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)
        mId = mBundle.getInt("ID")
    }

    // Fills the views only when both the bean and its data are non-null. Otherwise the views keep
    // their layout defaults and nothing is reported.
    override fun getData() {
        HttpUtil().setRequest(mFragment, HttpMap.compamyMessage(mId)).startFragmentMap(object : HttpListener<Bean_Company_Message>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Company_Message?) {
                if (bean != null) {
                    val data = bean.data
                    if (data != null) {
                        tv_cmvp1_1.t(data.build_time)
                        tv_cmvp1_2.t(data.scale)
                        // Lists are joined with "、", so a style list of ["A", "B"] is shown as
                        // "A、B" and an empty list is shown as an empty string.
                        tv_cmvp1_3.t(data.style.joinToString("、"))
                        tv_cmvp1_4.t(data.service_area.joinToString("、"))
                        tv_cmvp1_5.t(data.business_hours)
                        tv_cmvp1_mesage.t(data.depict)
                    }
                }
            }
        })

    }

    companion object {
        /**
         * Stores the id under "ID", the key that initView reads back.
         */
        fun newInstance(i: Int): Fragment1_Company_Message_VP1 {
            val fragment = Fragment1_Company_Message_VP1()
            val bundle = Bundle()
            bundle.putInt("ID", i)
            fragment.arguments = bundle
            return fragment
        }
    }
}
