/*
 * Binds a list of image URLs to image rows and, on tap, opens a full-size photo viewer over the
 * whole list, starting at the tapped image.
 */
package com.cy.decorate.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jack.ma.decorate.R
import com.q.jack_util.Helper_Common
import com.q.jack_util.image.Image_Util
import io.reactivex.annotations.Nullable

class Adapter_Fragment1_Company_Message_vp2(@Nullable data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_message_vp2, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        if (item == null) {
            return
        }
        val iv = helper.getView<ImageView>(R.id.iv_item_decorate_vp2)
        Image_Util.simpleLoad(item, iv, true)

        helper.itemView.setOnClickListener {
            // layoutPosition is read when the tap happens, so the viewer opens on the row's
            // current position.
            Helper_Common.toLookBigPhoto(mContext as Activity, mData as ArrayList<String>, helper.layoutPosition)
        }
    }
}
