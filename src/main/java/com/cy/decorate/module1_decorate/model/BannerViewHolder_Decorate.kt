/*
 * Supplies the page view for each string entry of a banner: createView inflates the item layout
 * and keeps its image view, and onBind later loads the string into that kept view with rounded
 * corners.
 */
package com.cy.decorate.module1_decorate.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.cy.decorate.module1_decorate.company.Fragment1_Company_List
import com.jack.ma.decorate.R
import com.q.jack_util.image.Image_Util
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder

class BannerViewHolder_Decorate : MZViewHolder<String> {
    private var mImageView: ImageView? = null

    override fun createView(context: Context): View {
        // 返回页面布局
        val view = LayoutInflater.from(context).inflate(Fragment1_Company_List.BANNER_ITEM, null)
        mImageView = view.findViewById(R.id.iv_banner_fragment1)

        return view
    }

    /**
     * Nothing is bound if createView has not run first.
     */
    override fun onBind(context: Context, position: Int, data: String) {
        // 数据绑定
        mImageView?.let {
            Image_Util.loadImageRadius(data, it, true)
            it.setOnClickListener {

            }
        }
    }
}
