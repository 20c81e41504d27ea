/*
 * Shows one skill group per row: the group's skill in the first text view and the skill of every
 * entry in son in the second, each followed by a wide-space separator, so the line also ends with
 * one.
 */
package com.cy.decorate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_WorkDetail

class Adapter_Worker_Detail_2(data: List<Bean_WorkDetail.DataBean.SkillBean>?) :
    BaseQuickAdapter<Bean_WorkDetail.DataBean.SkillBean, BaseViewHolder>(R.layout.item_worker_detail_2, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_WorkDetail.DataBean.SkillBean?) {
        item?.run {
            helper.setText(R.id.tv_wd2_1, skill)
            val stringBuffer = StringBuffer()
            for (sonBean in son) {
                stringBuffer.append(sonBean.skill).append("　　")
            }
            helper.setText(R.id.tv_wd2_2, stringBuffer.toString())
        }

    }
}
