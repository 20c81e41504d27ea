/*
 * Pays for the chosen VIP plan and opens a success screen once payment succeeds. newInstance
 * stores the plan id, price and name in the arguments. initView shows the name and price and sets
 * the channel flag mIsClickWx to WeChat, and the radio buttons in initClick flip that flag. The
 * pay button sends the id and flag to the server, stores the returned string in the inherited pay
 * fields and calls toPay. Both completion callbacks then move to the success screen.
 */
package com.cy.decorate.module4_me.vip

import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView

import com.cy.decorate.helper.pay.Base_PayFragment
import com.cy.decorate.module4_me.moneypag.Fragment4_Any_Success
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_4_vip_pay)
class Fragment4_Vip_Pay : Base_PayFragment() {

    companion object {

        /**
         * Argument keys for the price and plan name; the id uses the literal key ID.
         */
        val CODE_MONEY = "dsa21"
        val CODE_NAME = "dsa22"

        fun newInstance(id: Int, money: String?, mVipNmae: String?): Fragment4_Vip_Pay {

            val args = Bundle()
            val fragment = Fragment4_Vip_Pay()

            args.putInt("ID", id)
            args.putString(CODE_MONEY, money)
            args.putString(CODE_NAME, mVipNmae)

            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {

        settitleText("会员充值", "")

        // WeChat stays the selected channel until the Alipay radio button is tapped.
        mIsClickWx = true

        view!!.findViewById<TextView>(R.id.tv_vip_pay_1).text = mBundle.getString(CODE_NAME).toString()

        view!!.findViewById<TextView>(R.id.tv_vip_pay_2).t("¥" + mBundle.getString(CODE_MONEY))

    }

    override fun getData() {
        mPayAliText
    }

    override fun initClick() {

        //点击微信
        view!!.findViewById<RadioButton>(R.id.rb_vip_pay_wechat).setOnClickListener {
            mIsClickWx = true
        }


        //点击支付宝
        view!!.findViewById<RadioButton>(R.id.rb_vip_pay_ali).setOnClickListener {
            mIsClickWx = false
        }

        //点击支付按钮
        view!!.findViewById<MyButton>(R.id.bt_vip_pay).setOnClickListener {

            // The request carries the plan id from the arguments and the channel flag as it stands
            // when the button is pressed.
            HttpUtil().setRequest(this, HttpMap.getVipPay(mBundle.getInt("ID"), mIsClickWx))
                .startFragmentMap(object : HttpListener<BaseBean>() {

                    override fun on_StateSuccess(url: String?, mJavaBean: BaseBean?) {

                        // isNullOrBlank catches a null bean as well as empty or whitespace-only
                        // data, so toPay is never reached without a payload.
                        if (mJavaBean?.data.isNullOrBlank()) {
                            toastShort("接口返回内容空白")
                            return
                        }

                        // The same string fills both the Alipay and WeChat fields, so whichever
                        // field toPay reads is set.
                        mPayAliText = mJavaBean?.data

                        mPayWechatText = mJavaBean?.data

                        toPay()
                    }

                })

        }

    }

    /**
     * Only success moves on; after a failure this screen stays open and the pay button can be
     * pressed again.
     */
    override fun onWhatPayOver(mIsSuc: Boolean) {
        if (mIsSuc) {
            startWithPop(Fragment4_Any_Success.newInstance("开通会员成功"))
        }
    }

    override fun onAliPayOver(mIsSuc: Boolean) {
        if (mIsSuc) {
            startWithPop(Fragment4_Any_Success.newInstance("开通会员成功"))
        }
    }

}
