/*
 * Binds decoration-company rows and opens a company's detail page when its row is tapped. Each row
 * shows a star rating, logo, shortened name, distance, comment count, and a line with recent
 * signings and average cost. The tap opens the detail page by the item's id through the host
 * baseFragment and does nothing when that fragment is null.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.company.Fragment1_Company_Detail
import com.cy.decorate.module1_decorate.company.Fragment1_Company_List
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Decorate
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.weidgt.MyStarBar
import io.reactivex.annotations.Nullable

/**
 * 家装_家装公司
 */

class Adapter_Fragment1_Decorate(
        var baseFragment: BaseFragment?,
        @Nullable data: List<Bean_Decorate.DataBeanX.DataBean>?
) : BaseQuickAdapter<Bean_Decorate.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_decorate, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Decorate.DataBeanX.DataBean?) {
        if (item == null) {
            return
        }

        // ll_hide_empty becomes visible only for items whose id is -1. The next check keeps it
        // gone in any host other than Fragment1_Company_List, because the later setGone call
        // overrides this one.
        helper.setGone(R.id.ll_hide_empty, item.id == -1)
        if (baseFragment !is Fragment1_Company_List) {
            helper.setGone(R.id.ll_hide_empty, false)
        }

        val startBar = helper.getView<MyStarBar>(R.id.star_item_decorate)
        startBar.setStarRating(item.star)

        val ivLog = helper.getView<ImageView>(R.id.iv_item_decorate)
        Image_Util.simpleLoad(item.logo, ivLog, false)

        // Long company names are shortened
        val name = if ((item.company_name?.length
                        ?: 0) > 10) item.company_name?.substring(0, 11) + ".." else item.company_name

        // Names longer than 10 characters keep their first 11 characters plus "..", so a
        // 14-character name shows as 11 characters and "..". A null name counts as length 0 and is
        // passed on unchanged.
        helper.setText(R.id.tv_item_decorate_name, name)
                .setText(R.id.tv_item_decorate_distance, "${item.distance}km")
                .setText(R.id.tv_item_decorate_size, "${item.comment_count}条")
                .setText(R.id.tv_item_decorate_message, "近期签约: ${item.sign}户　均价: ${item.cost}万")


        helper.itemView.setOnClickListener {
            baseFragment?.baseStart(Fragment1_Company_Detail.newInstance(item.id))
        }
    }
}
