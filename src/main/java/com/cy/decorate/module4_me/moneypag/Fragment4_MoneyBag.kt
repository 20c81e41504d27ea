/*
 * Wallet screen that shows the account balance and the Alipay binding state, and routes to
 * recharge, withdrawal, details, bank-card and bill pages. Static navigation is wired once in
 * initClick. The balance and the user info are requested in onSupportVisible, so both refresh
 * every time the screen comes back into view. The Alipay row cl_moneypag_3 is configured only
 * inside the user-info success callback, because both its click behaviour and its right-hand label
 * depend on the is_ali value returned.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.widget.TextView
import com.jack.ma.decorate.R
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.popup.app.Popup_AliBind
import com.q.jack_util.Bean_UserInfo
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.Common_Layout
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_4_moneybag)
class Fragment4_MoneyBag : BaseFragment() {
    override fun initClick() {

        // The title's second text view opens the particulars page. initView sets the title texts.
        mBase_Title2?.setOnClickListener {
            baseStart(Fragment4_Particulars.newInstance())
        }

        requireView().findViewById<MyButton>(R.id.bt_moneypag_recharge)
                .setOnClickListener { baseStart(Fragment4_Recharge.newInstance()) }
        requireView().findViewById<MyButton>(R.id.bt_moneypag_withdrawal)
                .setOnClickListener {
                    baseStart(Fragment4_Withdraw_old.newInstance())
                }

        //银行卡
        requireView().findViewById<Common_Layout?>(R.id.cl_moneypag_1)
                ?.set_Left("银行卡", R.color.white, 0, 0)
                ?.setRootPadding(0, 0, 0, 0)
                ?.set_DrawableView2(0, com.q.jack_util.R.mipmap.button_select)
                ?.setLayoutClick {
                    baseStart(Fragment4_Bank_List.newInstance(false))
                }
        //账单
        requireView().findViewById<Common_Layout?>(R.id.cl_moneypag_2)
                ?.set_Left("账单", R.color.white, 0, 0)
                ?.setRootPadding(0, 0, 0, 0)
                ?.set_DrawableView2(0, com.q.jack_util.R.mipmap.button_select)
                ?.setLayoutClick {
                    baseStart(Fragment4_Zhangdan.newInstance())
                }

    }

    override fun initView(mBundle: Bundle) {
        settitleText("钱包", "明细")
    }


    override fun getData() {

    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        //总共账户额度
        Helper_QuickHttp.getBalance(this, object : SimpleStringCallback3 {
            override fun onCallback(repson: String?, msg: String?, success: Boolean) {
                // The balance string is shown as received, with no currency prefix and no check of
                // success.
                requireView().findViewById<TextView?>(R.id.tv_moneypag_money)?.t(repson)
            }
        })


        //支付宝是否绑定
        Helper_QuickHttp.getUserInfo(mFragment, object : HttpListener<Bean_UserInfo>() {
            // Only the success path is handled. If the request fails, the Alipay row keeps its
            // layout defaults, with no label and no click handler.
            override fun on_StateSuccess(url: String?, bean: Bean_UserInfo?) {
                // A null bean or null data skips the whole block, with the same result as a failed
                // request.
                bean?.let { bean_success ->

                    bean_success.getData()?.let { userInfo ->

                        requireView().findViewById<Common_Layout?>(R.id.cl_moneypag_3)
                                ?.set_Left("支付宝", R.color.white, com.q.common_code.R.color.textcolor_black_3, 0)
                                ?.setRootPadding(0, 0, 0, 0)
                                ?.set_DrawableView2(0, com.q.jack_util.R.mipmap.button_select)
                                ?.setLayoutClick {
                                    // When is_ali is 0, tapping opens a binding prompt. Values
                                    // other than 0 or 1 make the tap do nothing.
                                    if (userInfo.is_ali == 0) {
                                        val twoButtonPopup = Popup_AliBind(mActivity, null, null, "取消", "去绑定")

                                        twoButtonPopup.tv2buttonLeftClick.setOnClickListener {
                                            twoButtonPopup.dismiss()
                                        }
                                        twoButtonPopup.tv2buttonRightClick.setOnClickListener {
                                            twoButtonPopup.dismiss()
                                            // The popup is dismissed before navigating, so it does
                                            // not stay over the next page.
                                            baseStart(Fragment4_BindAli.newInstance())
                                        }
                                        twoButtonPopup.showPopupWindow()
                                    }

                                    // When is_ali is 1, tapping only shows a toast and opens no
                                    // page.
                                    if (userInfo.is_ali == 1) {
                                        toastShort("您已绑定")
                                    }
                                }
                        // The label follows the same two values as the click branches: 0 reads as
                        // unbound and 1 as bound. Any other value sets no label. Because this runs
                        // on each visibility, returning from Fragment4_BindAli fetches is_ali
                        // again and updates the label.
                        if (userInfo.is_ali == 0) {
                            requireView().findViewById<Common_Layout?>(R.id.cl_moneypag_3)?.set_Right("未绑定")
                        }
                        if (userInfo.is_ali == 1) {
                            requireView().findViewById<Common_Layout?>(R.id.cl_moneypag_3)?.set_Right("已绑定")
                        }
                    }

                }
            }
        })


    }

    companion object {
        fun newInstance(): Fragment4_MoneyBag {
            val args = Bundle()
            val fragment = Fragment4_MoneyBag()
            fragment.arguments = args
            return fragment
        }
    }


}
