/*
 * Shows a fee fetched from the server and pays it by WeChat or Alipay through Base_PayFragment.
 * getData loads the price and a trade id into mPayId, and the radio buttons toggle the inherited
 * mIsClickWx flag. The pay button sends mPayId and that flag to the server, stores the reply, and
 * calls toPay(). The base class reports the outcome through onWhatPayOver or onAliPayOver, and on
 * success this fragment is replaced by Fragment_RuzhuStatus.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cy.decorate.helper.pay.Base_PayFragment
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_RuzhuJiaofei1
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_4_ruzhu_pay)
class Fragment4_Ruzhu_Pay : Base_PayFragment() {

    private val mTvMoney: TextView? by bindOptionalView(R.id.tv_money)

    private val mRbVipPayWechat: android.widget.RadioButton? by bindOptionalView(R.id.rb_vip_pay_wechat)

    private val mRbVipPayAli: android.widget.RadioButton? by bindOptionalView(R.id.rb_vip_pay_ali)

    private val mBtVipPay: MyButton? by bindOptionalView(R.id.bt_vip_pay)

    /**
     * getData fills this from trade_id. Until that response arrives it holds the empty string, and
     * a pay click would send that.
     */
    var mPayId: String? = ""


    companion object {
        fun newInstance(): Fragment4_Ruzhu_Pay {
            val args = Bundle()
            val fragment = Fragment4_Ruzhu_Pay()
            fragment.setArguments(args)
            return fragment
        }
    }


    /**
     * WeChat is preset, so a payment made without tapping either radio button uses WeChat.
     */
    override fun initView(mBundle: Bundle) {

        settitleText("商家入驻", "")
        //默认微信支付
        mIsClickWx = true

    }

    override fun initClick() {
        mRbVipPayWechat?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mIsClickWx = true
                }
            }
        )
        mRbVipPayAli?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mIsClickWx = false
                }
            }
        )
        mBtVipPay?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 支付
                    HttpUtil().setRequest(this@Fragment4_Ruzhu_Pay, HttpMap.getRuzhuPay(mPayId, mIsClickWx))
                        .startFragmentMap(object : HttpListener<BaseBean>() {
                            override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                                // 更新支付信息
                                mPayAliText = bean?.data
                                // Both fields get the same data, so whichever one toPay() reads
                                // holds the server's reply.
                                mPayWechatText = bean?.data
                                toPay()
                            }
                        })
                }
            }
        )
    }

    override fun getData() {
        HttpUtil().setRequest(this, HttpMap.getRuzhuPayFirst())
            .startFragmentMap(object : HttpListener<Bean_RuzhuJiaofei1>() {
                override fun on_StateSuccess(url: String?, bean: Bean_RuzhuJiaofei1?) {
                    // If bean or data is missing, the text is "¥null"; otherwise a price of 199
                    // shows as "¥199".
                    mTvMoney.t("¥" + bean?.data?.price)
                    mPayId = bean?.data?.trade_id


                }
            })
    }


    /**
     * On failure the user stays on this page and can retry. On success startWithPop replaces this
     * page, so it leaves the back stack.
     */
    override fun onWhatPayOver(b: Boolean) {
        if (b) {

            startWithPop(Fragment_RuzhuStatus.newInstance(-4))
        }

    }

    /**
     * Handles the Alipay result the same way onWhatPayOver handles WeChat.
     */
    override fun onAliPayOver(b: Boolean) {
        if (b) {

            startWithPop(Fragment_RuzhuStatus.newInstance(-4))
        }
    }
}
