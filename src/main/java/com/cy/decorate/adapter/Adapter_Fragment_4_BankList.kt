/*
 * Binds bank-card rows for a Fragment4_Bank_List, showing the bank logo, the bank name and the
 * last four digits of the card. Tapping the "right" view opens a confirmation popup, and on
 * confirm toRemove sends a delete request and drops the row on success. Tapping the "content" view
 * does something only when the fragment's mIsResult is set: it returns the card under result_code
 * and closes the fragment. After the last card is deleted, a null "data" result is set.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module4_me.moneypag.Fragment4_Bank_List
import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util

class Adapter_Fragment_4_BankList(var mFragment: Fragment4_Bank_List?,data:List<Bean_BankList.DataBean>?): BaseQuickAdapter<Bean_BankList.DataBean, BaseViewHolder>(R.layout.item_banklist,data) {
    override fun convert(helper: BaseViewHolder, item: Bean_BankList.DataBean?) {
        if (item!=null){
            Image_Util.simpleLoad(item.image,helper.getView(R.id.iv_item_decorate),true)
            helper.setText(R.id.tv_item_decorate_name,item.bank)
            // Card numbers that are null or shorter than four characters get blank suffix text and
            // no click handlers. Clearing the listeners matters because a recycled holder may
            // still carry handlers bound to an earlier card.
            if((item.bank_card?.length?:0)<4){
                helper.setText(R.id.tv_item_decorate_size,"")
                helper.getView<View>(R.id.right).setOnClickListener(null)
                helper.getView<View>(R.id.content).setOnClickListener(null)
                return
            }

            // For a card ending "…1234" this gives "1234". The length check above guarantees the
            // substring start is not negative.
            var bankEnd= item.bank_card?.substring(item.bank_card!!.length-4)
            helper.setText(R.id.tv_item_decorate_size,"尾号${bankEnd}储蓄卡")
            helper.getView<View>(R.id.right).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The popup is given mContext cast to Activity, so the adapter must be
                    // attached with an Activity context or this cast throws.
                    PopUp_Helper.show2ButtonSimple(mContext as Activity, "是否删除尾号${bankEnd}的银行卡?", object : PopUp_Helper.pupUpListener {
                        override fun isRight(right: Boolean) {
                            if (right)toRemove(item)
                        }

                    })

                }

            })
            helper.getView<View>(R.id.content).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // When opened for a result, hand the chosen card back and close
                    if (mFragment!=null&&mFragment!!.mIsResult){
                        var bundle = Bundle()
                        bundle.putSerializable("data", item)
                        mFragment?.setFragmentResult(Fragment4_Bank_List.result_code, bundle)
                        mFragment?.pop()
                    }
                }

            })
        }
    }

    internal fun toRemove(item: Bean_BankList.DataBean?) {
        // A missing item or id is sent to deleteBank as id 0.
        HttpUtil().setRequest(mFragment, Method_Login.mHelper_HttpMap.deleteBank(item?.id?:0)).isToastTrue(true).startFragmentMap(object : HttpListener<Bean_BankList>() {
            override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                // The item is looked up again when the response arrives, so rows that shifted
                // during the request do not matter. If the item is already gone, nothing is
                // removed.
                val index = data.indexOf(item)
                if (index >= 0) remove(index)
                // With no cards left, the result "data" is null.
                if (mData==null||mData!!.isEmpty()){
                    mFragment?.setFragmentResult(Fragment4_Bank_List.result_code, Bundle().apply { putSerializable("data", null) })
                }

            }


        })

    }
}
