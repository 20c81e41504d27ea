/*
 * Lets the user add a bank card. getData loads the bank list, builds an options picker from it and
 * wires the picker row and the commit button. Choosing a bank stores its id in mBankId and shows
 * its name. toCommit sends the two text fields with mBankId, and on success shows a three-second
 * toast whose dismissal pops this fragment. changeColor turns a color resource into a hex string.
 */
package com.cy.decorate.module4_me.moneypag

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.popup.system.Popup_Toast
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.str
import kotlinx.android.synthetic.main.fragment_4_bankadd.*

import razerdp.basepopup.BasePopupWindow

@BindLayout(R.layout.fragment_4_bankadd)
class Fragment4_Bank_Add: BaseFragment() {
    /**
     * This stays null until the bank list request succeeds, so tapping the picker row before then
     * does nothing because of the safe call.
     */
    private var pvOptions: OptionsPickerView<Bean_BankList.DataBean>? = null
    /**
     * Holds the selected bank's id. It is 0 until a bank is picked, or when the picked entry has
     * no id, and toCommit sends that value as it is.
     */
    var mBankId = 0
    override fun initView(mBundle: Bundle) {
        settitleText("添加银行卡", "")
    }

    override fun getData() {
        HttpUtil().setRequest(this,Method_Login.mHelper_HttpMap.bankList()).startFragmentMap(object : HttpListener<Bean_BankList>(){
            override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                initSelector(bean?.data)
            }
        })
        ll_bank_add_2.setOnClickListener {
            // Hides the keyboard first so it does not cover the picker.
            hideInput()
            pvOptions?.show()
        }
        bt_banklist.setOnClickListener {
            toCommit()
        }
    }

    private fun initSelector(bean: List<Bean_BankList.DataBean>?) {
        pvOptions = OptionsPickerBuilder(mActivity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // options1 is the index of the picked entry in the same list passed to setPicker,
                // so both lookups read the same bank.
                mBankId = bean?.get(options1)?.id?:0
                tv_bank_add_2.t(bean?.get(options1)?.bank)
            }
        })
            .setDecorView(mView?.parent as ViewGroup?)
            .build<Bean_BankList.DataBean>()
        pvOptions?.setPicker(bean)
    }

    private fun toCommit() {
        hideInput()
        HttpUtil().setRequest(this,Method_Login.mHelper_HttpMap.addBank(et_bank_add_1.str(),mBankId,et_bank_add_3.str())).startFragmentMap(object : HttpListener<Bean_BankList>(){
            override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                // pop waits for the dismiss listener, so the success toast is seen before the page
                // closes.
                Popup_Toast(mActivity,"添加成功").show3seconds(true,object :BasePopupWindow.OnDismissListener(){
                    override fun onDismiss() {
                        pop()
                    }

                })
            }
        })
    }


    /**
     * Builds "#aarrggbb" from the resolved color, with two lowercase hex digits per channel. For
     * example, opaque pure red 0xFFFF0000 gives "#ffff0000".
     */
    fun changeColor(context: Context, color: Int): String {
        val colorAllValue = ContextCompat.getColor(context, color)
        val stringBuffer = StringBuffer()
        stringBuffer
            .append("#")
            .append("%02x".format(Color.alpha(colorAllValue)))
            .append("%02x".format(Color.red(colorAllValue)))
            .append("%02x".format(Color.green(colorAllValue)))
            .append("%02x".format(Color.blue(colorAllValue)))
        return stringBuffer.toString()
    }

    companion object {
        fun newInstance() = Fragment4_Bank_Add().apply {
            arguments = Bundle()
        }
    }

}
