/*
 * Builds and binds pages for a shop-list banner whose entries are slide beans. createView inflates
 * the item, keeps its rounded image view and sets its corner radius from misRound. onBind loads
 * the slide picture and adds a click handler that picks a target screen by slide_type.
 */
package com.cy.decorate.module1_decorate.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.cy.decorate.module1_decorate.shop.Fragment1_Shop_List
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail
import com.jack.ma.decorate.R
import com.makeramen.roundedimageview.RoundedImageView
import com.q.common_code.entity.Bean_ShopList
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.webview.Activity_WEBVIEW
import com.q.jack_util.weidgt.mzbanner.MZBannerView
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder

class BannerViewHolder_Shop(var mCityId: String?, var mBanner: MZBannerView<Bean_ShopList.DataBean.SlideUpBean>?, var misRound: Boolean) : MZViewHolder<Bean_ShopList.DataBean.SlideUpBean> {
    private var mImageView: RoundedImageView? = null

    override fun createView(context: Context): View {
        // 返回页面布局
        val view = LayoutInflater.from(context).inflate(Fragment1_Shop_List.BANNER_ITEM, null)
        mImageView = view.findViewById(R.id.iv_banner_fragment1)
        // misRound is fixed per holder, so every page it builds has either 10dp corners or square
        // ones.
        if (misRound) {
            mImageView?.cornerRadius = dp2px(10f).toFloat()
        } else {
            mImageView?.cornerRadius = dp2px(0f).toFloat()
        }
        return view
    }

    override fun onBind(context: Context, position: Int, data: Bean_ShopList.DataBean.SlideUpBean?) {
        // 数据绑定
        mImageView?.let {
            Image_Util.simpleLoad(data?.pic, mImageView, false)
            it.setOnClickListener {
                // A null data or an unlisted slide_type makes the click do nothing.
                when (data?.slide_type) {
                    // Uses mBanner's context; if mBanner is null or its context is not a
                    // BaseActivity, types 1 and 2 do nothing. slide_value is parsed to an int, for
                    // example "42" gives 42.
                    1 -> {
                        (mBanner?.context as? BaseActivity)?.start(Fragment_Request_Goods_Detail.newInstance(false, str2Int(data?.slide_value)))
                    }
                    2 -> {
                        (mBanner?.context as? BaseActivity)?.start(Fragment1_Store_Detail.newInstance(str2Int(data?.slide_value)))
                    }
                    3 -> {
                        // Type 3 passes slide_value unparsed to the web view activity.
                        Activity_WEBVIEW.Launch(it.context, null, data?.slide_value, null)
                    }
                }
            }
        }
    }
}
