/*
 * Banner page holder. createView inflates Fragment_TAB1.BANNER_ITEM and keeps its ImageView.
 * onBind loads the page's string into that view with rounded corners.
 */
package com.cy.decorate.module1_decorate.rendering

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.cy.decorate.Fragment_TAB1
import com.jack.ma.decorate.R
import com.q.jack_util.image.Image_Util
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder

class BannerViewHolderRende : MZViewHolder<String> {
    private var mImageView: ImageView? = null
    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(Fragment_TAB1.BANNER_ITEM, null)
        mImageView = view.findViewById( R.id.iv_banner_fragment1)
        return view
    }

    override fun onBind(context: Context, position: Int, data: String?) {
        mImageView?.let {
            // A null string is passed as an empty string, and nothing loads if createView left no
            // view.
            Image_Util.loadImageRadius(data?:"",it,true)
            it.setOnClickListener {  }
        }
    }   //数据绑定
}
