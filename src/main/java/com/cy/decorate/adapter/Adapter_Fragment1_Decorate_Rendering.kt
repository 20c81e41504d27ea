/*
 * Lists rendering cases as rows of house name, area, style and a rounded main image. Tapping a row
 * opens Fragment1_Rendering_Detail for that item's id through the host fragment's baseStart.
 */
package com.cy.decorate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.Fragment_TAB1
import com.cy.decorate.module1_decorate.rendering.Fragment1_Rendering_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Rendering
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util

/**
 * 案例列表
 */
class Adapter_Fragment1_Decorate_Rendering(var baseFragment: BaseFragment?, data: List<Bean_Rendering.DataBeanX.DataBean>?)
    : BaseQuickAdapter<Bean_Rendering.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_fragment1, data)
{
    override fun convert(helper: BaseViewHolder, item: Bean_Rendering.DataBeanX.DataBean?) {
        if (item != null) {
            // ll_hide_empty is visible only for entries whose id is -1.
            helper.setGone(R.id.ll_hide_empty,item.id==-1)
            // On any host other than Fragment_TAB1 this overrides the line above, so ll_hide_empty
            // is gone on every row.
            if (baseFragment !is Fragment_TAB1) helper.setGone(R.id.ll_hide_empty,false)
            helper.setText(R.id.tv_item_f1_t1, item.house)
                .setText(R.id.tv_item_f1_t2, "${item.sm}㎡")
                .setText(R.id.tv_item_f1_t3, item.style_name)
            Image_Util.loadImageRadius(item.main_image, helper.getView(R.id.iv_item_f1),true)

            //查看渲染图详情页
            helper.itemView.setOnClickListener {
                baseFragment?.baseStart(Fragment1_Rendering_Detail.newInstance(item.id, false))
            }
        }

    }
}
