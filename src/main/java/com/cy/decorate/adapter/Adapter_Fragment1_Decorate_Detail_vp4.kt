/*
 * Binds each service item of a case detail into an item_decorate_vp4 row, reusing the vp2 name and
 * age view ids for the service name and its money.
 */
package com.cy.decorate.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Decorate_Detail.DataBeanXX

/**
 * 装修案例详情 服务项目
 */
class Adapter_Fragment1_Decorate_Detail_vp4(var isHide:Boolean,data: List<DataBeanXX.ServiceBean>?) : BaseQuickAdapter<DataBeanXX.ServiceBean, BaseViewHolder>(R.layout.item_decorate_vp4, data) {

    override fun convert(helper: BaseViewHolder, item: DataBeanXX.ServiceBean?) {
        if (item != null) {
            val textcolor_black_1 = ContextCompat.getColor(mContext, R.color.textcolor_black_1).toString()
            helper.setText(R.id.tv_item_decorate_vp2_name, item.service)
                .setText(R.id.tv_item_decorate_vp2_age, item.money)
                .setGone(R.id.tv_item_decorate_vp2_age,!isHide)
        }
    }
}
