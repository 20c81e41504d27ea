/*
 * Binds case rows for the company detail pager, showing style, house type with area, and quoted
 * cost as label/value HTML pairs, plus a rounded main image. Tapping a row opens the case's
 * rendering detail page through mFragment.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.rendering.Fragment1_Rendering_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Decorate_Detail
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import io.reactivex.annotations.Nullable

class Adapter_Fragment1_Decorate_Detail_vp1(
        var mFragment: BaseFragment?,
        @Nullable data: List<Bean_Decorate_Detail.DataBeanXX.CaseBean.DataBean>?
) : BaseQuickAdapter<Bean_Decorate_Detail.DataBeanXX.CaseBean.DataBean, BaseViewHolder>(R.layout.item_decorate_vp1, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Decorate_Detail.DataBeanXX.CaseBean.DataBean?) {

        if (item == null) {
            return
        }

        var house = item.house
        // A null or blank house type is replaced with the fallback text and written back into the
        // item. After that, the item itself carries the fallback, not just this row's label.
        if (house.isNullOrBlank()) {
            house = "暂无户型"
            item.house = house
        }

        // The color is resolved on every bind. It is passed to setHtmlColor as the decimal string
        // of the color int, together with an empty third argument, for all three labels.
        val integer = ContextCompat.getColor(mContext, R.color.textcolor_black_1)
        val color = integer.toString()
        helper.setText(R.id.tv_item_decorate_vp1_name, Helper_Common.setHtmlColor("风格：", item.style_name, "", color))
                .setText(R.id.tv_item_decorate_vp1_size, Helper_Common.setHtmlColor("户型面积：", "$house｜${item.sm}㎡", "", color))
                .setText(R.id.tv_item_decorate_vp1_message, Helper_Common.setHtmlColor("装修报价：", "${item.cost}万", "", color))

        val iv = helper.getView<ImageView>(R.id.iv_item_decorate_vp1)
        Image_Util.loadImageRadius(item.main_image, iv, true, 0, 0)

        helper.itemView.setOnClickListener {
            // With a null mFragment the tap does nothing.
            mFragment?.baseStart(Fragment1_Rendering_Detail.newInstance(item.id, true))
        }
    }
}
