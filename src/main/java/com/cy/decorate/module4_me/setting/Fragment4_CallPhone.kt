/*
 * Shows a white contact page whose text comes from the server: getData sends the contactUs request
 * from Method_Login.mHelper_HttpMap through HttpUtil, and the success callback fills three labels
 * and makes the phone row dial the returned number. Until that callback runs, the labels hold
 * their layout text and the row has no listener.
 */
package com.cy.decorate.module4_me.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.entity.Bean_CallPhone
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t

@BindLayout(R.layout.fragment_4_callphone)
class Fragment4_CallPhone : BaseFragment() {
    companion object {
        fun newInstance() = Fragment4_CallPhone().apply {
            arguments = Bundle()
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("联系我们", "")
        mView?.setBackgroundResource(R.color.white)
    }


    override fun getData() {
        HttpUtil().setRequest(this, Method_Login.mHelper_HttpMap.contactUs())
            .startFragmentMap(object : HttpListener<Bean_CallPhone>() {
                override fun on_StateSuccess(url: String?, bean: Bean_CallPhone?) {
                    // If the response bean or its data is null, nothing is filled and
                    // ll_call_phone_1 gets no listener, so tapping that row does nothing.
                    bean?.data?.let { data ->
                        requireView().findViewById<TextView>(R.id.tv_call_phone_2).t(data.weixin)
                        requireView().findViewById<TextView>(R.id.tv_call_phone_3).t(data.headline)
                        requireView().findViewById<TextView>(R.id.tv_call_phone_4).t(data.site_weibo)
                        requireView().findViewById<LinearLayout>(R.id.ll_call_phone_1).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // The dial helper needs an activity, so the tap is ignored while
                                // mActivity is null; the number dialed is data.phone from this
                                // response.
                                mActivity?.run {
                                    Helper_Common.callPhone(this, data.phone)
                                }
                            }
                        })
                    }
                }
            })

    }


}
