package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import butterknife.OnClick

import com.jack.ma.decorate.R
import com.jjly.jianjialiye.wxapi.Helper_WxLogin
import com.jjly.jianjialiye.wxapi.listener.WxAuthListener
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.dialog.Dialog_Bottom_WithDraw
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.entity.Bean_Login_Wx
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.app.Popup_AliBind
import com.q.jack_util.Const
import com.q.jack_util.ToastUtil
import com.q.jack_util.XiaoshudianUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Double
import com.q.jack_util.kotlin.str2Float
import com.q.jack_util.kotlin.t
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.fragment_4_withdraw.*

@BindLayout(R.layout.fragment_4_withdraw)
class Fragment4_Withdraw : BaseFragment() {
    // Stays null until initView runs, which is why the WeChat branch checks it before use.
    private var mWxApi: Helper_WxLogin? = null
    // Created on the first showDialog call and then reused, so its selection listener is the one
    // bound at creation.
    private var mDialog_With: Dialog_Bottom_WithDraw? = null

    // Stays 0.0 until the balance callback arrives, so "withdraw all" tapped earlier fills the
    // field with "0.0".
    private var mAllMoney = 0.0 //总共的钱钱


    override fun initView(mBundle: Bundle) {
        settitleText("提现", "")
        XiaoshudianUtil.setOne(et_withdraw_edit, 2)

        mWxApi = Helper_WxLogin.getInstance(mActivity)

    }

    // Starts the hint and balance requests and registers the watcher that toggles the empty-field
    // placeholder.
    override fun getData() {
        getHint()
        //获取总共可提现金额
        Helper_QuickHttp.getBalance(mFragment, object : SimpleStringCallback3 {
            override fun onCallback(data1: String?, data2: String?, boolean: Boolean) {
                // Only data1 is used, parsed to two decimals; data2 and the flag are ignored.
                mAllMoney = data1.str2Double(2)
                tv_cando.t("可提现金额: ¥$mAllMoney")
            }
        })
        et_withdraw_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The placeholder shows only while the field is empty; INVISIBLE keeps its layout
            // space when hidden.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    tv_withdraw_hide.visibility = View.VISIBLE
                } else {
                    tv_withdraw_hide.visibility = View.INVISIBLE
                }


            }
        })


    }

    @OnClick(R.id.tv_withdraw_all, R.id.cl_withdraw_item, R.id.bt_withdraw)
    fun onViewClicked(view: View) {
        when (view.id) {
            // Uses Double.toString, so 12.5 becomes "12.5" and 100.0 becomes "100.0".
            R.id.tv_withdraw_all -> /*提取全部*/ et_withdraw_edit.setText(mAllMoney.toString())
            R.id.cl_withdraw_item -> //选择提现方式
                showDialog()
            // Rejects amounts below 10 before any destination logic; for example "9.99" is refused
            // and "10" passes.
            R.id.bt_withdraw -> if (et_withdraw_edit.str.str2Float() < 10) {
                toastShort("单次提现不能小于¥10")
                return
            } else {
                // WECHAT and ALI are fixed dialog ids, and any other value is treated as a bank id
                // sent to depositOperate.
                if (mSelectId == Dialog_Bottom_WithDraw.WECHAT) {
                    //为负数,点击提到微信
                    PopUp_Helper.show2ButtonSimple(mActivity, "是否提取现金到微信?", object : PopUp_Helper.pupUpListener {
                        override fun isRight(isRight: Boolean) {
                            if (isRight) {
                                //判断是尾部安装了微信
                                if (mWxApi != null && mWxApi!!.isWXAppInstalledAndSupported) {
                                    // The progress shown here is hidden in mWxListener.onAuth once
                                    // the SDK reports back.
                                    showProgress()
                                    //去获取了微信code
                                    if (mWxApi != null) mWxApi!!.wxApiLogin(mWxListener)
                                } else {
                                    hideProgress()
                                    ToastUtil.Short("您未安装微信客户端")
                                }
                            }

                        }
                    })


                } else if (mSelectId == Dialog_Bottom_WithDraw.ALI) {
                    //点击进入支付宝
                    toDoAli()
                } else
                //不为负数,直接提现到银行卡
                    PopUp_Helper.show2ButtonSimple(mActivity, "是否提取现金到银行卡?", object : PopUp_Helper.pupUpListener {
                        override fun isRight(isRight: Boolean) {
                            // Only the right-hand button triggers the bank withdrawal.
                            if (isRight) toDraw()
                        }
                    })
            }

            else -> {
            }
        }
    }

    /**支付宝提现*/
    private fun toDoAli() {
        val userInfo = Const.userInfo
        // Sends the request only when userInfo exists with is_ali equal to 1; otherwise it offers
        // the bind popup.
        if (userInfo != null && userInfo.is_ali == 1) {
            HttpUtil().setRequest(mFragment, HttpMap.withdrawalByaliPay(et_withdraw_edit.str))
                    .startFragmentMap(object : HttpListener<BaseBean?>() {
                        override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                            startWithPop(Fragment4_Any_Success.newInstance("提现成功\n预计3天内到账"))
                        }

                        // Failures get no handling here beyond what HttpUtil itself does.
                        override fun on_StateDefeated(response: BaseBean?) {}
                    })
        } else {
            val twoButtonPopup = Popup_AliBind(mActivity, null, null, "取消"
                    , "去绑定")
            twoButtonPopup.tv2buttonLeftClick
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            twoButtonPopup.dismiss()
                        }
                    })
            twoButtonPopup.tv2buttonRightClick
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            twoButtonPopup.dismiss()
                            // Dismisses the popup first, then opens the binding screen.
                            baseStart(Fragment4_BindAli.newInstance())
                        }
                    })
            twoButtonPopup.showPopupWindow()
        }
    }

    private fun showDialog() {
        if (mDialog_With == null) {
            mDialog_With = Dialog_Bottom_WithDraw(mActivity, mFragment, object : Dialog_Bottom_WithDraw.imageListener {
                override fun onClick(position: Int, icon: Any?, text: String?) {
                    // The ADD_BANK entry leaves the current selection unchanged and opens the bank
                    // list for a result, which onFragmentResult handles.
                    if (position == Dialog_Bottom_WithDraw.ADD_BANK) {
                        startForResult(Fragment4_Bank_List.newInstance(true), request_code)
                        return
                    }

                    // Any other entry becomes the selection, and its icon and label are copied
                    // into the destination row.
                    mSelectId = position
                    Image_Util.simpleLoad(icon, iv_withdraw_item, false)
                    tv_withdraw_item_name.text = text
                }
            })
        }
        if (mDialog_With != null) mDialog_With!!.show()
    }

    val request_code = 17
    // Accepts either the matching request code or the bank list's result code.
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == request_code || resultCode == Fragment4_Bank_List.result_code) {
            if (data == null) {
                return
            }
            // Expects the picked bank under "data"; if it is absent, the hint shows and mSelectId
            // resets to 0.
            val bundle_ = data.getSerializable("data")
            if (bundle_ == null) {
                tv_withdraw_hide_bank.visibility = View.VISIBLE
                mSelectId = 0
                return
            }
            tv_withdraw_hide_bank.visibility = View.GONE
            val bean: Bean_BankList.DataBean
            // The cast assumes "data" holds a Bean_BankList.DataBean; any other Serializable would
            // throw here.
            bean = bundle_ as Bean_BankList.DataBean
            Image_Util.loadImageCircle(bean.image, iv_withdraw_item)
            tv_withdraw_item_name.t(bean.bank)
            // A card number shorter than four characters returns early: the row shows the bank,
            // but mSelectId keeps its previous value.
            if (bean.bank_card == null || bean.bank_card.length < 4) {
                return
            }
            val lastBankNum: String?
            lastBankNum = bean.bank_card?.substring(bean.bank_card.length - 4)
            tv_withdraw_item_name.append("（$lastBankNum）")
            // The bank id becomes the destination passed to depositOperate in toDraw.
            mSelectId = bean.id
        }
    }

    /**
     * 微信授权回调
     */
    var mWxListener: WxAuthListener = object : WxAuthListener {
        // Called by the WeChat helper after wxApiLogin completes, whether it succeeded, was
        // cancelled or was denied.
        override fun onAuth(resp: BaseResp) {

            //获取mActivity是否为空
            if (mActivity == null) {
                // If the activity is gone, this returns before hideProgress.
                return
            }
            hideProgress()

            var result: String
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    result = "授权成功"
                    // Only the OK case casts to SendAuth.Resp to read the authorization code and
                    // continue the withdrawal.
                    toLoginWX((resp as SendAuth.Resp).code)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> result = "已取消授权"
                BaseResp.ErrCode.ERR_AUTH_DENIED -> result = "已拒绝授权"
                else -> result = "微信认证错误编号:" + resp.errCode
            }
            // A toast appears for every outcome, success included.
            ToastUtil.Short(result)

        }
    }

    // WECHAT is the default, so confirming without opening the dialog takes the WeChat path.
    var mSelectId = Dialog_Bottom_WithDraw.WECHAT
    private fun toDraw() {

        // Sends the selected id with the field's raw text as the amount.
        HttpUtil().setRequest(this, HttpMap.depositOperate(mSelectId, et_withdraw_edit.str))
                .startFragmentMap(object : HttpListener<BaseBean?>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        startWithPop(Fragment4_Any_Success.newInstance("提现成功\n预计3天内到账"))
                    }
                })

    }

    private fun getHint() {
        HttpUtil().setRequest(this, HttpMap.getHint())
                .startFragmentMap(object : HttpListener<BaseBean?>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        // If the bean or its data is null, the hint text is left as it was.
                        if (bean == null) {
                            return
                        }
                        val hint = bean.data
                                ?: return
                        tv_with_hint.t(hint)

                    }
                })

    }

    /**使用微信dlelet登陆*/
    fun toLoginWX(code: String?) {
        // Exchanges the code for an open_id first, because the withdrawal request needs it.
        val map = Method_Login.mHelper_HttpMap.wechatAuth(code)
        HttpUtil().setRequest(mFragment, map)
                .startFragmentMap(object : HttpListener<Bean_Login_Wx?>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Login_Wx?) {
                        // The amount is read from the field when this second request is built, not
                        // when the user confirmed; a null open_id is passed along unchanged.
                        HttpUtil().setRequest(mFragment, Method_Login.mHelper_HttpMap.withdrawalByweChat(bean?.data?.open_id
                                , et_withdraw_edit.str))
                                .startFragmentMap(object : HttpListener<Bean_Login_Wx?>() {
                                    override fun on_StateSuccess(url: String?, bean: Bean_Login_Wx?) {
                                        startWithPop(Fragment4_Any_Success.newInstance("提现成功\n预计3天内到账"))
                                    }
                                })
                    }
                })
    }

    companion object {
        fun newInstance(): Fragment4_Withdraw {
            val fragment = Fragment4_Withdraw()
            // Attaches an empty arguments bundle; no parameters are passed in.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
