/*
 * Binds blacklisted users, showing avatar, name and rate as a percentage, and lets each user be
 * taken off the blacklist. The row's button opens a confirmation popup. On confirm, toGetHttp
 * sends a removeBlack request for the user's uid through the hosting BaseFragment, and on success
 * it removes the row at helper.p().
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.entity.Bean_Black
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.p

class Adapter_Fragment_4_Black(var baseFragment: BaseFragment, data:List<Bean_Black.DataBeanX.DataBean>?): BaseQuickAdapter<Bean_Black.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_black,data){
    override fun convert(helper: BaseViewHolder, item: Bean_Black.DataBeanX.DataBean?) {
        if (item!=null){
            Image_Util.simpleLoad(item.headimg,helper.getView(R.id.iv_item_black_head),true)
            // A rate of 95 is shown as "95%".
            helper.setText(R.id.tv_item_black_name,item.name)
                    .setText(R.id.tv_item_black_good,"${item.rate}%")

            helper.getView<View>(R.id.bt_item_black_right).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The popup needs an Activity, so mContext must be one or the cast throws.
                    PopUp_Helper.show2ButtonSimple(mContext as Activity, "是否将用户  " + item.name + "  移出黑名单?", object : PopUp_Helper.pupUpListener {
                        override fun isRight(right: Boolean) {
                            if (right)toGetHttp(helper, item)

                        }

                    })

                }
            })
        }
    }

    internal fun toGetHttp(helper: BaseViewHolder, item: Bean_Black.DataBeanX.DataBean) {
        // The response is typed as Bean_BankList, but only the success callback is used and the
        // bean is never read.
        HttpUtil().setRequest(baseFragment, Method_Login.mHelper_HttpMap.removeBlack(item.uid)).isToastTrue(true).startFragmentMap(object : HttpListener<Bean_BankList>(){
            override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                remove(helper.p())

            }
        })

    }
}
