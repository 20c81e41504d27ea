/*
 * Builds each page of an MZBannerView carousel. createView inflates the item layout and keeps its
 * image view. onBind loads the banner picture into that view and attaches a click handler. The
 * click dispatches on slide_type: types 1 to 4 convert slide_value with toInt() and open a detail
 * fragment through mFragment, type 5 opens slide_value in a web view activity, and any other type
 * does nothing. The holder keeps a single image view, so onBind does nothing unless createView has
 * run first.
 */
package com.cy.decorate.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.cy.decorate.Fragment_TAB1
import com.q.jack_util.webview.Activity_WEBVIEW
import com.cy.decorate.module1_decorate.company.Fragment1_Company_Detail
import com.cy.decorate.module1_decorate.rendering.Fragment1_Rendering_Detail
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail
import com.jack.ma.decorate.R
import com.makeramen.roundedimageview.RoundedImageView
import com.q.common_code.entity.Bean_GeneralBannerBean
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.image.Image_Util
import com.q.jack_util.weidgt.mzbanner.MZBannerView
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder

/**
 * mFragment may be null. In that case clicks of types 1 to 4 do nothing, and type 5 passes a null
 * activity to the web view launcher.
 */
class BannerViewHolder(var mFragment: BaseFragment?, var mBanner: MZBannerView<Bean_GeneralBannerBean>?) :
    MZViewHolder<Bean_GeneralBannerBean> {
    private var mImageView: RoundedImageView? = null

    /**
     * The layout is inflated with no parent, and the view is stored in mImageView for onBind to
     * use.
     */
    override fun createView(context: Context): View {
        val view: View = LayoutInflater.from(context).inflate(Fragment_TAB1.BANNER_ITEM, null)
        mImageView = view.findViewById(R.id.iv_banner_fragment1);
        return view
    }

    /**
     * Each bind replaces the image view's click listener, so a click always acts on the data bound
     * most recently.
     */
    override fun onBind(context: Context, position: Int, data: Bean_GeneralBannerBean) {
        if (mImageView != null) {
            //数据绑定
            Image_Util.simpleLoad(data.pic, mImageView as ImageView, false)
            //item点击
            mImageView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // For example, slide_type 2 with a slide_value that converts to 15 opens
                    // Fragment1_Company_Detail for id 15. Each detail type converts slide_value
                    // with toInt() at click time, not at bind time.
                    if (data.slide_type == 1) {
                        //园林详情
                        if (mFragment != null) mFragment!!.baseStart(
                            Fragment1_Rendering_Detail.newInstance(
                                data.slide_value.toInt(),
                                false
                            )
                        )
                    } else if (data.slide_type == 2) {
                        //公司详情
                        if (mFragment != null) mFragment!!.baseStart(
                            Fragment1_Company_Detail.newInstance(
                                data.slide_value.toInt()
                            )
                        )
                    } else if (data.slide_type == 3) {
                        //需求详情
                        if (mFragment != null) mFragment!!.baseStart(
                            Fragment_Request_Goods_Detail.newInstance(
                                false,
                                data.slide_value.toInt()
                            )
                        )
                    } else if (data.slide_type == 4) {
                        //商铺详情
                        if (mFragment != null) mFragment!!.baseStart(
                            Fragment1_Store_Detail.newInstance(
                                data.slide_value.toInt()
                            )
                        )
                    } else if (data.slide_type == 5) {
                        //H5
                        Activity_WEBVIEW.Launch(mFragment?.mActivity, null, data.slide_value, null)
                    }
                }
            })
        }
    }
}
