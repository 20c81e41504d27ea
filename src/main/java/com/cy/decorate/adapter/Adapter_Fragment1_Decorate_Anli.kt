/*
 * Binds a company's case rows, each showing house type, area, style name, description and a
 * rounded main image. Tapping a row starts the rendering detail page for that case through the
 * host fragment.
 */
package com.cy.decorate.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.decorate.module1_decorate.rendering.Fragment1_Rendering_Detail
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Zhuangxiugongsuoanli
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import io.reactivex.annotations.Nullable

class Adapter_Fragment1_Decorate_Anli(
        var baseFragment: BaseFragment?,
        @Nullable data: List<Bean_Zhuangxiugongsuoanli.DataBeanX.DataBean>?
) : BaseQuickAdapter<Bean_Zhuangxiugongsuoanli.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_fragment1, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Zhuangxiugongsuoanli.DataBeanX.DataBean?) {
        if (item == null) {
            return
        }
        // The area gets a ㎡ suffix. The description is made visible and the house text is
        // recolored on every bind, so these settings never fall back to the layout's defaults.
        helper.setText(R.id.tv_item_f1_t1, item.house)
                .setText(R.id.tv_item_f1_t2, "${item.sm}㎡")
                .setText(R.id.tv_item_f1_t3, item.style_name)
                .setText(R.id.tv_item_f1_text, item.depict)
                .setVisible(R.id.tv_item_f1_text, true)
                .setTextColor(R.id.tv_item_f1_t1, ContextCompat.getColor(mContext, com.q.common_code.R.color.textcolor_black_3))

        val iv = helper.getView<ImageView>(R.id.iv_item_f1)
        Image_Util.loadImageRadius(item.main_image, iv, true)

        helper.itemView.setOnClickListener {
            // This passes the same true flag that Adapter_Fragment1_Decorate_Detail_vp1 passes, so
            // both lists open a case's detail page the same way.
            baseFragment?.baseStart(Fragment1_Rendering_Detail.newInstance(item.id, true))
        }
    }
}
