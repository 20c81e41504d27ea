/*
 * Deposit payment page built on Base_PayFragment, which holds the payment-method flag mIsClickWx
 * and reports payment results through onWhatPayOver and onAliPayOver. The two radio buttons set
 * that flag: true for the WeChat option and false for Alipay. On a true result from either
 * callback, startWithPop replaces this page with a success screen. A false result leaves the user
 * here to retry or switch methods.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.widget.RadioButton
import com.cy.decorate.helper.pay.Base_PayFragment
import com.jack.ma.decorate.R
import com.q.jack_util.base.BindLayout
import com.q.jack_util.weidgt.MyButton

/**
 * @description 保证金支付页
 */
@BindLayout(R.layout.fragment_4_deposit_pay)
class Fragment4_Deposit_Pay : Base_PayFragment() {

    override fun initClick() {

        requireView().findViewById<RadioButton>(R.id.rb_deposit_pay_wechat)
                .setOnClickListener {
                    mIsClickWx = true
                }


        requireView().findViewById<RadioButton>(R.id.rb_deposit_pay_ali).setOnClickListener {
            mIsClickWx = false
        }


        requireView().findViewById<MyButton>(R.id.bt_deposit_pay).setOnClickListener {
        }


    }


    override fun initView(mBundle: Bundle) {
        settitleText("订单支付", "")
        // Sets the WeChat option as the default method, so the flag holds true until the Alipay
        // radio button is tapped.
        mIsClickWx = true
    }

    override fun getData() {
        mPayAliText
    }

    override fun onWhatPayOver(what: Boolean) {
        if (what) startWithPop(Fragment4_Any_Success.newInstance("缴纳成功"))
    }

    override fun onAliPayOver(isPay: Boolean) {
        if (isPay) {
            startWithPop(Fragment4_Any_Success.newInstance("缴纳成功"))
        }
    }

    companion object {
        fun newInstance(): Fragment4_Deposit_Pay {
            val args = Bundle()
            val fragment = Fragment4_Deposit_Pay()
            fragment.arguments = args
            return fragment
        }
    }


}
