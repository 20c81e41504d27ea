/*
 * Shows each image of a rendering detail with its name. Tapping an image collects every image URL
 * in the adapter's data and opens the big-photo viewer at the tapped row's layout position.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Xiaoguotu
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util

/**
 * 效果图详情
 */
class Adapter_Fragment1_xiaoguo_detail(var baseFragment: BaseFragment?, data: List<Bean_Xiaoguotu.DataBean.ImageBean>?) : BaseQuickAdapter<Bean_Xiaoguotu.DataBean.ImageBean, BaseViewHolder>(R.layout.item_xiaoguotu, data) {
    override fun convert(helper: BaseViewHolder, item: Bean_Xiaoguotu.DataBean.ImageBean?) {
        if (item != null) {
            helper.setText(R.id.tv_item_xxxx_t1, item.name)
            val iv = helper.getView<ImageView>(R.id.iv_item_xxxx_f1)
            Image_Util.loadImageHttpSize(item.image,iv)
            iv.setOnClickListener {
                val arrayList = ArrayList<String>()
                // The URL list is rebuilt from data on every tap, and a null item or image adds an
                // empty string, so list indices stay in step with row positions.
                data.forEach {
                    arrayList.add(it?.image ?: "")
                }
                // mContext is cast to Activity, so this adapter must be shown inside an Activity
                // or the cast throws.
                Helper_Common.toLookBigPhoto(mContext as Activity, arrayList, helper.layoutPosition)
            }
        }
    }
}
