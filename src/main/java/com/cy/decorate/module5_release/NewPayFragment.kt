/*
 * Pays an application amount by balance, WeChat or Alipay. initView shows the amount and
 * preselects balance, getData stores the fetched balance in mBlance, and the pay button checks the
 * balance and password before choosing a payment type. toPayHttp sends the order, type and
 * password. A balance payment finishes at once, while WeChat and Alipay pass the returned data to
 * the base class's toPay. The Alipay result is also routed to onWhatPayOver.
 */
package com.cy.decorate.module5_release

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.cy.decorate.helper.pay.Base_PayFragment
import com.jack.ma.decorate.R
import com.ma.jack.library_login.Fragment_ChangePayPwd
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.Const
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.dialog.Dialog_PayKeyboard
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str2Double
import com.q.jack_util.kotlin.t

/**
 * 雇主支付师傅申请的工程款/附加费：余额（支付密码）、微信或支付宝，付完返回订单详情
 */
@BindLayout(R.layout.fragment_5_release_pay)
class NewPayFragment : Base_PayFragment() {
    /**
     * Stays 0.0 until the balance request returns. Pressing pay earlier with balance selected
     * therefore reports an insufficient balance for any positive amount.
     */
    var mBlance = 0.0
    /**
     * Tracks the balance button. It starts true to match the balance option checked in initView.
     */
    var mIsBlancePay = true

    companion object {
        @JvmStatic
        fun newInstance(orderId: String?, workType: String?, applyMoney: String?): NewPayFragment {
            val fragment = NewPayFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("workType", workType)
            bundle.putString("money", applyMoney)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText(if (mBundle.getString("workType") == "2") "支付工程款" else "支付附加费", "")
        mIsClickWx = true
        requireView().findViewById<TextView>(R.id.tv_4pd_2).t("¥" + mBundle.getString("money"))
        requireView().findViewById<RadioButton>(R.id.rb_deposit_pay_balance).isChecked = true
    }

    override fun getData() {
        Helper_QuickHttp.getBalance(mFragment, SimpleStringCallback3 { balance, _, _ ->
            requireView().findViewById<TextView>(R.id.rb_deposit_pay_balance_right).t("目前余额：¥$balance")
            mBlance = balance.str2Double()
        })
    }

    override fun initClick() {
        requireView().findViewById<View>(R.id.rb_deposit_pay_balance).setOnClickListener { mIsBlancePay = true }
        requireView().findViewById<View>(R.id.rb_deposit_pay_wechat).setOnClickListener { mIsBlancePay = false; mIsClickWx = true }
        requireView().findViewById<View>(R.id.rb_deposit_pay_ali).setOnClickListener { mIsBlancePay = false; mIsClickWx = false }
        requireView().findViewById<View>(R.id.bt_deposit_pay).setOnClickListener {
            // For example, a balance of 50.0 against money "80" stops here with the
            // insufficient-balance toast. The amount is parsed from the arguments on every click.
            if (mIsBlancePay && mBlance < mBundle.getString("money").str2Double()) {
                toastShort("您的余额不足")
                return@setOnClickListener
            }
            // Only pay_password 0 sends the user off to set one. If the user info is missing, the
            // comparison is false and this check is skipped.
            if (mIsBlancePay && Const.getUserInfo()?.pay_password == 0) {
                toastShort("请先设置支付密码")
                baseStart(Fragment_ChangePayPwd.newInstance())
                return@setOnClickListener
            }
            // 3 余额 2 微信 1 支付宝，与订单支付相同
            val type = if (mIsBlancePay) 3 else if (mIsClickWx) 2 else 1
            if (type == 3) {
                Dialog_PayKeyboard(mActivity as Activity, object : Dialog_PayKeyboard.onKeyOverListener {
                    override fun onOk(isOk: Boolean, pwd: String) = toPayHttp(type, pwd)
                }).show()
            } else toPayHttp(type, "")
        }
    }

    private fun toPayHttp(type: Int, pwd: String) {
        HttpUtil().setRequest(this, HttpMap.applyPay(mBundle.getString("orderId"), type, pwd))
            .startFragmentMap(object : HttpListener<BaseBean>() {
                override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                    // The balance payment is settled by this request alone, so it goes straight to
                    // the success path.
                    if (type == 3) {
                        onWhatPayOver(true)
                        return
                    }
                    mPayAliText = bean?.data
                    mPayWechatText = bean?.data
                    toPay()
                }
            })
    }

    override fun onWhatPayOver(isSuccess: Boolean) {
        // A failed payment leaves the page open, so another method can be tried.
        if (isSuccess) {
            toastShort("支付成功")
            pop()
        }
    }

    override fun onAliPayOver(isSuccess: Boolean) = onWhatPayOver(isSuccess)
}
