/*
 * Shows order images as a grid of equal-size rounded thumbnails. Tapping one opens a full-screen
 * ImagePreview gallery of every item's stateStr, starting at the tapped position.
 */
package com.cy.decorate.adapter

import android.view.View
import android.widget.ImageView

import cc.shinichi.library.ImagePreview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Test
import com.q.jack_util.Helper_Common
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.dp2px

class Adapter_OrderDetail_Image(mWidth: Int, data: List<Bean_Test.DataBean>?) : BaseQuickAdapter<Bean_Test.DataBean, BaseViewHolder>(R.layout.item_common_image, data) {
    //这是图片大小
    var mWidth = 0

    init {
        // The constructor argument shadows the property, so this stores a third of the given width
        // minus 10dp. For example, 1080px on a screen where 10dp is 30px gives 360 - 30 = 330.
        this.mWidth = (mWidth / 3 - dp2px(10f))
    }

    override fun convert(helper: BaseViewHolder, item: Bean_Test.DataBean?) {
        item?.apply {
            stateStr = "http://b-ssl.duitang.com/uploads/item/201604/23/20160423185321_K2ueY.jpeg"
            val height = helper.getView<View>(R.id.iv_item_od_i)
            // Every thumbnail gets the same mWidth value as its height.
            Helper_Common.setImageHeight(height, mWidth)
            Image_Util.loadImageRadius(this.stateStr, helper.getView<View>(R.id.iv_item_od_i) as ImageView, true)
            helper.getView<View>(R.id.iv_item_od_i).setOnClickListener {
                // layoutPosition is used as the gallery index, which matches because the gallery
                // list below is built from mData in the same order.
                toLookBigPhoto(this, helper.layoutPosition)
            }
        }
    }

    /**
     * 查看大图
     */
    private fun toLookBigPhoto(dataBean: Bean_Test.DataBean, layoutPosition: Int) {
        val data = this.mData
        val list = java.util.ArrayList<String>()
        for (dataBean in data) {
            // A null URL becomes an empty entry instead of being skipped, so the list keeps the
            // same length and indexes as mData.
            list.add(dataBean.stateStr ?: "")
        }
        // With these settings a tap does not close the preview, but dragging does.
        ImagePreview
                .getInstance()
                .setContext(mContext)
                .setIndex(layoutPosition)//默认预览的图片index
                .setImageList(list)
                .setEnableClickClose(false)
                .setEnableDragClose(true)
                .start()
    }
}
