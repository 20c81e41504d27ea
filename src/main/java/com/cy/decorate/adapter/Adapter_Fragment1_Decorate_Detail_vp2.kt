/*
 * Binds each designer entry of a case detail into an item_decorate_vp2 row, showing the team name,
 * the years of seniority and a circular-cropped image. BaseQuickAdapter calls convert once per row
 * with an item from the list passed to the constructor.
 */
package com.cy.decorate.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Decorate_Detail.DataBeanXX
import com.q.jack_util.image.Image_Util

/**
 * 装修案例详情 设计师
 */
class Adapter_Fragment1_Decorate_Detail_vp2(data: List<DataBeanXX.TeamBean.DesignerBean.PersonBean>?) : BaseQuickAdapter<DataBeanXX.TeamBean.DesignerBean.PersonBean, BaseViewHolder>(R.layout.item_decorate_vp2, data) {

    override fun convert(helper: BaseViewHolder, item: DataBeanXX.TeamBean.DesignerBean.PersonBean?) {
        if (item != null) {
            val textcolor_black_1 = ContextCompat.getColor(mContext, R.color.textcolor_black_1).toString()
            helper.setText(R.id.tv_item_decorate_vp2_name, item.team_name)
                    .setText(R.id.tv_item_decorate_vp2_age, "从业${item.seniority}年")
            Image_Util.loadImageCircle(item.image, helper.getView(R.id.iv_item_decorate_vp2))
            helper.itemView.setOnClickListener {
            }
        }

    }
}
