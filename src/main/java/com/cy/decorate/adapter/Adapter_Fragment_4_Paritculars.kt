/*
 * Binds transaction rows: it picks an icon from the type text and shows the type, time and amount.
 * A tap opens Fragment4_Particulars_Detail through the hosting fragment's baseStart. The detail
 * page receives the item id, whether the host is a Fragment4_Zhangdan, the icon resource chosen
 * here, and a flag for three particular types.
 */
package com.cy.decorate.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module4_me.moneypag.Fragment4_Particulars_Detail
import com.cy.decorate.module4_me.moneypag.Fragment4_Zhangdan
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_mingxi
import com.q.jack_util.base.BaseFragment

class Adapter_Fragment_4_Paritculars(var mFragment: BaseFragment, data: List<Bean_mingxi.DataBeanX.DataBean>?) : BaseQuickAdapter<Bean_mingxi.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_paritculars_list, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_mingxi.DataBeanX.DataBean?) {
        if (item!= null) {
            // Icon for the kind of transaction; unknown kinds get none
            var img=0
            when (item.type) {
                "提现" -> img=R.mipmap.mingxi_icon_tixian
                "项目拨款" -> img=R.mipmap.mingxi_icon_shouru
                "会员充值" -> img=R.mipmap.mingxi_icon_tixian
                "余额充值" -> img=R.mipmap.mingxi_icon_shouru
                "余额返还" -> img=R.mipmap.mingxi_icon_tuikuan
                "商户入驻费" -> img=R.mipmap.icon_shanghuruzhufei
                "邀请好友" -> img=R.mipmap.icon_yaoqinghaoyou
                "费用托管" -> img=R.mipmap.mingxi_icon_zhichu
                "收入" -> img=R.mipmap.mingxi_icon_shouru
                else -> {
                    // An unmatched type leaves 0, which goes to setImageResource and is also
                    // forwarded unchanged to the detail page.
                    img=0
                }
            }
            helper.setImageResource(R.id.iv_item_parurcykars, img)
            helper.setText(R.id.tv_item_parurcykars, item.type)
                    .setText(R.id.tv_item_parurcykars2, item.time)
                    .setText(R.id.tv_item_parurcykars_money, item.money)

            helper.itemView.setOnClickListener {
                // The last argument is true only for "会员充值", "余额充值" or "提现". A "收入" row passes
                // false. The icon id is passed along so the detail page shows the same image as
                // the list row.
                mFragment.baseStart(Fragment4_Particulars_Detail.newInstance(item.id, mFragment is Fragment4_Zhangdan,img,item.type=="会员充值"||item.type=="余额充值"||item.type=="提现"))
            }

        }

    }


}
