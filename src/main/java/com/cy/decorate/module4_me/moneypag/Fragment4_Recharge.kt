/*
 * Lets the user top up a balance with WeChat or Alipay. mIsClickWx holds the channel; it starts as
 * WeChat and the two radio buttons change it. Pressing pay sends the typed amount and the channel
 * flag. The returned data string is then handed to the base class's toPay. Either
 * payment-completion callback, on success, opens the success screen and resets the amount to "0".
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.cy.decorate.helper.pay.Base_PayFragment
import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.jack_util.XiaoshudianUtil
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.str
import com.q.common_code.entity.BaseBean
import kotlinx.android.synthetic.main.fragment_4_recharge.*

@BindLayout(R.layout.fragment_4_recharge)
class Fragment4_Recharge : Base_PayFragment() {
    companion object {
        fun newInstance(): Fragment4_Recharge {
            val args = Bundle()
            val fragment = Fragment4_Recharge()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("充值", "")
        // WeChat is the default channel until the Alipay button is tapped.
        mIsClickWx = true
    }

    override fun getData() {
        XiaoshudianUtil.setOne(tv_4pd_2, 2)
        tv_4pd_2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int
            ) {
                // The hint view is shown only while the field is empty. INVISIBLE keeps its layout
                // space, so the screen does not shift while typing.
                if ((s?.length ?: 0) > 0) {
                    tv_withdraw_hide.visibility = View.INVISIBLE
                } else {
                    tv_withdraw_hide.visibility = View.VISIBLE

                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mPayAliText
    }

    override fun initClick() {
        rb_deposit_pay_wechat.setOnClickListener { mIsClickWx = true }
        rb_deposit_pay_ali.setOnClickListener { mIsClickWx = false }
        bt_deposit_pay.setOnClickListener {
            // The amount is sent as the raw text of the field, and the flag tells the server which
            // channel to prepare.
            HttpUtil().setRequest(
                this, Method_Login.mHelper_HttpMap.recharge(
                    tv_4pd_2.str(),
                    mIsClickWx
                )
            ).startFragmentMap(
                object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        bean?.data?.let {
                            // The same data string goes into both pay fields, so toPay finds it
                            // whichever channel mIsClickWx selects.
                            mPayAliText = it
                            mPayWechatText = it
                            toPay()
                        }
                    }
                }
            )

        }
    }

    // Only a successful result (b true) navigates; on failure the amount field keeps its value for
    // a retry.
    override fun onWhatPayOver(b: Boolean) {
        if (b) {
            baseStart(Fragment4_Any_Success.newInstance("充值成功"))
            // Setting "0" fires the text watcher; its length is 1, so the hint stays hidden.
            tv_4pd_2.t("0")
        }
    }

    override fun onAliPayOver(b: Boolean) {
        if (b) {
            // Same handling as the WeChat path, so both channels end on the same success screen
            // with the field reset.
            baseStart(Fragment4_Any_Success.newInstance("充值成功"))
            tv_4pd_2.t("0")
        }
    }


}
