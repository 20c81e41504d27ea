/*
 * Shows one product, taking its id from the arguments. initView sets the title and builds the web
 * view helper, getData asks Model_Goods_Detail to load the product, and initClick wires the
 * favourite, call and store actions. mStoreId and mPhone are read only when tapped, so the values
 * they hold at that moment are used.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cy.decorate.module1_decorate.shop.model.Model_Goods_Detail
import com.jack.ma.decorate.R
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragmentModel
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.webview.WebView_Util
import com.q.jack_util.weidgt.mzbanner.MZBannerView

/**
 * 商品详情：轮播图、价格、店铺、图文详情；收藏、联系商家、进店
 */
@BindLayout(R.layout.fragment_request_goods_detail)
class Fragment_Request_Goods_Detail : BaseFragmentModel<Model_Goods_Detail>() {
    val mMzbGoodDetail: MZBannerView<String>? by bindOptionalView(R.id.mzb_good_detail)
    val mTvGoodsDRed: TextView? by bindOptionalView(R.id.tv_goods_d_red)
    val mTvDanWei: TextView? by bindOptionalView(R.id.tv_dan_wei)
    val mTvGoodsDGray: TextView? by bindOptionalView(R.id.tv_goods_d_gray)
    val mTvGoodsDName: TextView? by bindOptionalView(R.id.tv_goods_d_name)
    val mTvGoodsDStoreName: TextView? by bindOptionalView(R.id.tv_goods_d_store_name)
    val mIvGoodsDStore: ImageView? by bindOptionalView(R.id.iv_goods_d_store)
    val mTvGoodsFavorite: View? by bindOptionalView(R.id.tv_goods_favorite)
    var mWebViewUtil: WebView_Util? = null
    var mCollect_id = 0
    var mStoreId = 0
    var mPhone: String? = null

    companion object {
        /**
         * isFromStore 从店铺页进入（进店时直接返回）；productId 商品id
         */
        fun newInstance(isFromStore: Boolean, productId: Int): Fragment_Request_Goods_Detail {
            val fragment = Fragment_Request_Goods_Detail()
            val bundle = Bundle()
            bundle.putBoolean("isFromStore", isFromStore)
            bundle.putInt("ID", productId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setModel() = Model_Goods_Detail().apply { setFragment(this@Fragment_Request_Goods_Detail) }

    override fun initView(mBundle: Bundle) {
        settitleText("商品详情", "")
        // The web view helper is built here and released in onDestroyView, so it lives as long as
        // this fragment's view.
        mWebViewUtil = WebView_Util(mActivity, requireView().findViewById(R.id.webview), null)
    }

    override fun getData() {
        // A missing ID argument reads as 0.
        mModel?.requestGoods(mBundle.getInt("ID"))
    }

    override fun initClick() {
        mTvGoodsFavorite?.setOnClickListener { mModel?.toFavorite(mBundle.getInt("ID")) }
        // mActivity!! throws if the fragment has no activity, and mPhone is whatever is stored at
        // tap time, possibly null.
        requireView().findViewById<View>(R.id.bt_goods_call).setOnClickListener { Helper_Common.callPhone(mActivity!!, mPhone) }
        requireView().findViewById<View>(R.id.ll_goods_d_store).setOnClickListener {
            // When opened from a store page, this goes back to that page instead of stacking
            // another store page. Otherwise the store page for mStoreId opens, with 0 if it was
            // never set.
            if (mBundle.getBoolean("isFromStore")) pop() else baseStart(Fragment1_Store_Detail.newInstance(mStoreId))
        }
    }

    override fun onDestroyView() {
        mWebViewUtil?.destory()
        super.onDestroyView()
    }
}
