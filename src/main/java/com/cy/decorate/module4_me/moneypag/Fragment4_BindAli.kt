/*
 * Binds a payment account. The button checks that the account and real-name fields are filled,
 * then sends them through HttpMap.aliBind. On success it reloads the user info with
 * Helper_QuickHttp.getUserInfo. Only after that does it show a success toast and pop, so the page
 * closes only when both requests succeed.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle

import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.Bean_UserInfo
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import kotlinx.android.synthetic.main.fragment_ali_withdraw.*

@BindLayout(R.layout.fragment_ali_withdraw)
class Fragment4_BindAli:BaseFragment(){
    override fun initView(mBundle: Bundle) {
        settitleText("绑定支付宝账号","")
    }
    override fun getData() {
        bt_alibingd?.setOnClickListener {
            // If either field is blank, a short toast is shown and no request is sent.
            if (et_account.str().isNullOrEmpty()||et_realname.str().isNullOrEmpty()){
                toastShort( "请输入完整")
            }else{
                 toBind()
            }
        }
    }
    private fun toBind() {
        HttpUtil().setRequest(mFragment,HttpMap.aliBind(et_account.str(),et_realname.str()))
            .startFragmentMap(object : HttpListener<BaseBean>(){
                override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                    // pop waits for this user-info request, so if the request fails the page stays
                    // open.
                    Helper_QuickHttp.getUserInfo(mFragment,object : HttpListener<Bean_UserInfo>(){
                        override fun on_StateSuccess(url: String?, bean: Bean_UserInfo?) {
                            ToastUtil.Short("绑定成功")
                            pop()
                        }
                    })
                }
            })
    }

    companion object{
        fun newInstance() = Fragment4_BindAli().apply {
            arguments = Bundle()
        }
    }
}
