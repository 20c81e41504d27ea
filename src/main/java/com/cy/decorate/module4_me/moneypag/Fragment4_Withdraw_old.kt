/*
 * Withdrawal screen that lets the user send part of their balance to a bank card. getData fetches
 * the user's bank cards and shows the first one, fetches the balance, and toggles a hint as the
 * amount field changes. Tapping the card row opens Fragment4_Bank_List for a result, and
 * onFragmentResult replaces the shown card with the one picked there. The withdraw button checks
 * mBankId and the amount, asks for confirmation, then toDraw posts the card id with the typed
 * amount. mBankId becomes a card's id only when that card's number has at least four characters.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import butterknife.OnClick

import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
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

import kotlinx.android.synthetic.main.fragment_4_withdraw_old.*

@BindLayout(R.layout.fragment_4_withdraw_old)
class Fragment4_Withdraw_old : BaseFragment() {
    companion object {
        fun newInstance(): Fragment4_Withdraw_old {
            val args = Bundle()
            val fragment = Fragment4_Withdraw_old()
            fragment.arguments = args
            return fragment
        }
    }

    // Zero means no usable card is chosen, and the withdraw button refuses to proceed while it is
    // zero.
    var mBankId = 0
    // Passed to startForResult when opening the bank list, and matched again in onFragmentResult.
    val request_code = 17
    // Balance parsed from the server string; it is shown as the available amount and copied into
    // the field by the withdraw-all tap.
    private var mAllMoney = 0.0
    override fun initView(mBundle: Bundle) {
        settitleText("提现","")
        XiaoshudianUtil.setOne(et_withdraw_edit, 2)
    }

    override fun getData() {

        HttpUtil()
            .setRequest(this, Method_Login.mHelper_HttpMap.bankCard())
            .setDialog(false, null, false)
            .startFragmentMap(object : HttpListener<Bean_BankList>() {
                override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                    // A null or empty card list leaves the no-card hint visible and mBankId at
                    // zero.
                    if (bean?.data.isNullOrEmpty()) {
                        return
                    }
                    bean?.let {
                        // Only the first card in the list is used as the default target.
                        it.data?.get(0)?.let {
                            tv_withdraw_hide_bank.visibility = View.GONE
                            Image_Util.loadImageCircle(
                                it.image,
                                iv_withdraw_item
                            )
                            tv_withdraw_item_name.t(it.bank)
                            // A card number shorter than four characters still shows the bank name
                            // but leaves mBankId unchanged. For example, "6222021234" is shown as
                            // "尾号1234储蓄卡".
                            if ((it.bank_card?.length
                                    ?: 0) >= 4
                            ) {  //尾号
                                tv_item_decorate_size.t("尾号${it.bank_card?.substring(
                                    it.bank_card.length - 4
                                )}储蓄卡")
                                mBankId = it.id
                            }
                        }
                    }
                }
            })

        Helper_QuickHttp.getBalance(mFragment, object : SimpleStringCallback3 {
            override fun onCallback(
                balance: String,
                data: String,
                isCache: Boolean
            ) {
                // The balance is parsed with str2Double(2) before it is displayed.
                mAllMoney= balance.str2Double(2)
                tv_cando.t("可提现金额: ¥$mAllMoney")
            }
        })

        //后面的文本框
        et_withdraw_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                // The placeholder hint shows only while the field is empty. INVISIBLE keeps its
                // layout space, so the row does not shift.
                if ((s?.length ?: 0) > 0) {
                    tv_withdraw_hide.visibility =View.INVISIBLE
                } else {
                    tv_withdraw_hide.visibility =View.VISIBLE
                }
            }
        })


    }

    @OnClick(R.id.bt_withdraw, R.id.cl_withdraw_item,R.id.tv_withdraw_all)
    public fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_withdraw -> {
                if(mBankId==0) {
                    toastShort("您还未选择银行卡")
                    return
                }
                // The field text is parsed as a float. For example, "99.99" is rejected and "100"
                // passes.
                if(et_withdraw_edit.str().str2Float()<100) {
                    toastShort("单次提现不能小于¥100")
                    return
                }
                // toDraw runs only when the listener reports the right-hand button (isRight is
                // true).
                PopUp_Helper.show2ButtonSimple(mActivity,"是否提取现金到银行卡?",object :PopUp_Helper.pupUpListener{
                    override fun isRight(isRight: Boolean) {
                        if(isRight) {
                            toDraw()
                        }
                    }
                })

            }
            R.id.cl_withdraw_item -> {
                startForResult(
                    Fragment4_Bank_List.newInstance(true),
                    request_code
                )
            }

            R.id.tv_withdraw_all -> {
                // Fills the field with mAllMoney.toString(), so a balance of 12.5 becomes "12.5".
                et_withdraw_edit.setText(mAllMoney.toString())
            }
        }
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Because the two tests are joined with ||, either the request code or the bank list's
        // result code alone is enough to enter this branch.
        if (requestCode == request_code || resultCode == Fragment4_Bank_List.result_code) {
            // With no bundle, the currently shown card is kept.
            val bundle = data ?: return
            // A missing "data" entry shows the no-card hint again and clears mBankId.
            val item = bundle.getSerializable("data") as Bean_BankList.DataBean?
            if (item == null) {
                tv_withdraw_hide_bank.visibility = View.VISIBLE
                mBankId=0
                return
            }
            //是选中的银行卡
            item.let {
                tv_withdraw_hide_bank.visibility = View.GONE
                Image_Util.loadImageCircle(
                    it.image,
                    iv_withdraw_item
                )
                tv_withdraw_item_name.t(it.bank)
                // Cleared first so that a picked card with a too-short number does not keep the
                // previous card's id.
                mBankId = 0
                if ((it.bank_card?.length
                        ?: 0) >= 4
                ) {  //尾号
                    tv_item_decorate_size.t("尾号${it.bank_card?.substring(
                        it.bank_card.length - 4
                    )}储蓄卡")
                    mBankId = it.id
                }
            }



        }

    }


    private fun toDraw() {
        // The amount is sent as the raw field text, not as the parsed number.
        HttpUtil().setRequest(
            this,
            HttpMap.depositOperate(
                mBankId,
                et_withdraw_edit.str()
            )
        )
            .startFragmentMap(object : HttpListener<BaseBean>() {
                override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                    // startWithPop opens the success page in place of this form, so back
                    // navigation does not return to it.
                    startWithPop(Fragment4_Any_Success.newInstance( "提现成功\n预计3天内到账"))
                }
            })

    }

}
