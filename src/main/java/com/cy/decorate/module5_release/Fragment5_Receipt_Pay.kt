/*
 * Lets the user pay a receipt order from wallet balance, WeChat or Alipay. newInstance packs the
 * order id, amount and id into arguments; initView reads them and shows the amount, getData loads
 * the balance, and initClick wires radio buttons that set mIsBlancePay and mIsClickWx. The pay
 * button checks the balance and the pay password, then toPayHttp sends the request with a type
 * code. A balance payment goes straight to the success page, while a third-party payment hands the
 * returned data to the inherited toPay flow, whose outcome arrives in onWhatPayOver or
 * onAliPayOver.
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
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.entity.BaseBean
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Const
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.dialog.Dialog_PayKeyboard
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.str2Double
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_5_release_pay)
class Fragment5_Receipt_Pay : Base_PayFragment() {

    var mOrder_Id: String? ="";
    var mOrder_Money: String? ="";
    var mId: String? ="";
    var mPassword: String? ="123456";
    /**
     * Filled from the balance callback in getData and 0.0 until then, so tapping pay with balance
     * selected before it returns fails the balance check for any positive amount.
     */
    var mBlance =0.0;
    /**
     * True selects balance payment and overrides mIsClickWx; when false, mIsClickWx picks WeChat
     * (true) or Alipay (false).
     */
    var mIsBlancePay =true;//余额付款

    companion object{
        val ARG_ORDER_ID = "DDAS1";
        val ARG_ORDER_MONEY = "DDAS2";
        val ARG_ID = "DDAS3";
        fun newInstance(order_id: String?,money: String?,id: String?): Fragment5_Receipt_Pay {
            val fragment = Fragment5_Receipt_Pay();
            val bundle = Bundle();
            bundle.putString(ARG_ORDER_ID, order_id);
            bundle.putString(ARG_ORDER_MONEY, money);
            bundle.putString(ARG_ID, id);
            fragment.arguments = bundle;
            return fragment;
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("订单支付","");
        // Each time the view is built, payment defaults to balance, with WeChat kept as the
        // third-party choice.
        mIsBlancePay =true;
        mIsClickWx = true;

        mOrder_Id = mBundle.getString(ARG_ORDER_ID);
        mOrder_Money = mBundle.getString(ARG_ORDER_MONEY);
        mId = mBundle.getString(ARG_ID);

        requireView().findViewById<TextView>(R.id.tv_4pd_2).t(mOrder_Money);

        // The toolbar back arrow goes through the same confirm dialog as the system back key.
        mBase_back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressedSupport();
            }
        })
    }

    override fun getData() {
        Helper_QuickHttp.getBalance(mFragment,object : SimpleStringCallback3 {
            override fun onCallback(
                balance: String?,
                message: String?,
                success: Boolean
            ) {
                requireView().findViewById<TextView>(R.id.rb_deposit_pay_balance_right)?.t("目前余额：¥${balance}");
                mBlance = balance.str2Double();
            }
        });

        mPayAliText;
    }

    override fun initClick() {
        requireView().findViewById<RadioButton>(R.id.rb_deposit_pay_wechat).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mIsClickWx = true;
                mIsBlancePay =false;
            }
        })

        // Leaves mIsClickWx as it was, so the last third-party choice is kept if the user switches
        // back.
        requireView().findViewById<RadioButton>(R.id.rb_deposit_pay_balance).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mIsBlancePay = true;
            }
        })

        requireView().findViewById<RadioButton>(R.id.rb_deposit_pay_ali).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mIsClickWx =false;
                mIsBlancePay =false;
            }
        })

        requireView().findViewById<MyButton>(R.id.bt_deposit_pay).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // Example: balance 50.0 and amount "80" gives 50.0 < 80.0, so a toast is shown and
                // nothing is sent.
                if(mIsBlancePay && mBlance < mOrder_Money.str2Double()){
                    toastShort("您的余额不足");
                    return ;
                }

                // A pay_password value of 0 is treated as no payment password set, so the user is
                // sent to set one instead of paying.
                if(mIsBlancePay && Const.getUserInfo()?.pay_password == 0){
                    toastShort("请先设置支付密码");
                    baseStart(Fragment_ChangePayPwd.newInstance())
                    return ;
                }

                // Type code sent to the server: 3 balance, 2 WeChat, 1 Alipay.
                val type = if(mIsBlancePay) 3 else (if(mIsClickWx) 2 else 1);

                if(type == 3){
                    // The keypad password is stored in mPassword before the request, because
                    // toPayHttp reads the field rather than taking it as an argument.
                    Dialog_PayKeyboard(mActivity as Activity,object : Dialog_PayKeyboard.onKeyOverListener{
                        override fun onOk(isOk: Boolean, pwd: String) {
                            mPassword = pwd;
                            toPayHttp(type);
                        }
                    }).show();
                }else{
                    // Third-party payments send an empty password.
                    mPassword = "";
                    toPayHttp(type);
                }
            }
        })
    }

    private fun toPayHttp(type: Int) {
        HttpUtil().setRequest(this,Method_Login.mHelper_HttpMap.receiptPay(type,mId,mPassword))
            .startFragmentMap(object : HttpListener<BaseBean>() {
                override fun on_StateSuccess(
                    url: String?,
                    bean: BaseBean?
                ) {
                    // A balance payment completes on the server, so success replaces this page
                    // with the result page at once.
                    if (mIsBlancePay) {
                        startWithPop(Fragment5_Receipt_Success.newInstance(mId));
                        return ;
                    }

                    // A third-party payment needs the returned data to start the app payment, so
                    // blank data stops here with a toast.
                    if(bean?.data.isNullOrBlank()) {
                        toastShort("接口返回内容空白");
                        return ;
                    }

                    // The same returned data goes into both the Alipay and the WeChat field before
                    // toPay starts the third-party flow.
                    mPayAliText = bean?.data;
                    mPayWechatText = bean?.data;
                    toPay();
                }

                override fun on_StateDefeated(response: BaseBean?) {
                    super.on_StateDefeated(response);
                    // After a failed balance payment, the click listeners are attached again.
                    if (type == 3) {
                        initClick();
                    }
                }
            });
    }

    /**
     * Only a successful result moves on; a failure leaves the user on this page to retry or pick
     * another method.
     */
    override fun onWhatPayOver(result: Boolean) {
        if(result){
            startWithPop(Fragment5_Receipt_Success.newInstance(mId));
        }
    }

    override fun onAliPayOver(isSuccess: Boolean) {
        if(isSuccess){
            startWithPop(Fragment5_Receipt_Success.newInstance(mId));
        }
    }

    /**
     * Always consumes back; the page pops only if the user confirms with the right-hand button on
     * the warning that the order can still be paid from the order list.
     */
    override fun onBackPressedSupport(): Boolean {
        PopUp_Helper.show2ButtonSimple(
            mActivity as Activity,
            "还未支付完成,返回首页后请在我的订单中支付",
            object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if(isRight)pop();
                }
            })
        return true;
    }
}
