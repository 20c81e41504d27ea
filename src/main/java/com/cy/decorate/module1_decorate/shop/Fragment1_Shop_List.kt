/*
 * Shows a shop-list screen with two banners, a category strip, recommended products and
 * recommended stores, filtered by city. initView binds the views, sets up the title bar, and
 * drives a sliding indicator from the horizontal scrolling of the product list. getData adds the
 * section click handlers and calls request. A successful response sets the store id, builds the
 * lists through Ex_initRcv, fills the adapters and banners, creates the filter dialogs through
 * initScreenDialog, and loads the paged list through Ex_getHttpData. A back press goes to each of
 * the four filter dialogs in turn before the fragment is popped.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.ALog
import com.cy.decorate.Fragment_TAB1new
import com.cy.decorate.adapter.Adapter_ShopList_Top
import com.cy.decorate.adapter.Adapter_Shop_List
import com.cy.decorate.adapter.Adapter_Shop_List_Shangjia
import com.cy.decorate.adapter.Adapter_Shop_List_Tejia
import com.cy.decorate.dialog.AddView_Screen_Shop
import com.cy.decorate.module1_decorate.model.BannerViewHolder_Shop
import com.cy.decorate.module1_decorate.model.Ex_getHttpData
import com.cy.decorate.module1_decorate.model.Ex_initRcv
import com.cy.decorate.module1_decorate.model.initScreenDialog
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_ShopList
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.mzbanner.MZBannerView
import com.q.jack_util.weidgt.mzbanner.holder.MZHolderCreator
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder

@BindLayout(R.layout.fragment_shop_list)
class Fragment1_Shop_List : BaseFragment() {

    var mDy = 0
    var mSonHeight = 0

    var mTOPadapter: Adapter_ShopList_Top? = null
    internal var mAdapter: Adapter_Shop_List? = null
    internal var mTejiaAdapter: Adapter_Shop_List_Tejia? = null
    internal var mTuijianShangjiaAdapter: Adapter_Shop_List_Shangjia? = null
    
    var mScrll: NestedScrollView? = null
    internal var mHeadView: View? = null
    internal var mBanner: MZBannerView<Bean_ShopList.DataBean.SlideUpBean>? = null
    internal var mBanner2: MZBannerView<Bean_ShopList.DataBean.SlideUpBean>? = null
    internal var mLlTejia: View? = null
    internal var mLlTuijianShangjia: View? = null
    internal var mAreaView: TextView? = null
    internal var mAreaView2: TextView? = null
    internal var mLLScrollTejia: LinearLayout? = null
    internal var mScrollTejia: TextView? = null
    internal var mRcvTejia: RecyclerView? = null
    internal var mRcvShangjia: RecyclerView? = null

    internal var mFatherOutside: ViewGroup? = null
    internal var mFatherInside: ViewGroup? = null
    internal var mScreenLayout: View? = null
    internal var mScreen1: TextView? = null
    internal var mScreen2: TextView? = null
    internal var mScreen3: TextView? = null

    var mDialog0: AddView_Screen_Shop? = null
    var mDialog1: AddView_Screen_Shop? = null
    var mDialog2: AddView_Screen_Shop? = null
    var mDialog3: AddView_Screen_Shop? = null

    var mTuijianfangshiId: String? = null
    var mCityId: String? = null
    var mCityStr: String? = "城市"
    var mNowCity: String? = null
    /**
     * Running total of horizontal scroll on the recommended-product list; it rises on left swipes
     * and falls on right swipes, so it measures how far the list sits from its start.
     */
    var mTejiaDx = 0
    var mType1 = 0
    /**
     * Stays -100 until a successful response replaces it with the store id from the data.
     */
    var mStoreId = -100  //店铺ID

    override fun initView(mBundle: Bundle) {
        // Reads the id stored under ARGS_ID by newInstance; it is null when newInstance received
        // null.
        mCityId = mBundle.getString(ARGS_ID)

        mScreen1 = mView?.findViewById<View>(com.q.jack_util.R.id.tv_inc_screen1) as TextView?
        mScreen2 = mView?.findViewById<View>(com.q.jack_util.R.id.tv_inc_screen2) as TextView?
        mScreen3 = mView?.findViewById<View>(com.q.jack_util.R.id.tv_inc_screen3) as TextView?
        mScreenLayout = mView?.findViewById<View>(com.q.jack_util.R.id.ll_inc_screen)
        mAreaView = mView?.findViewById<View>(R.id.tv_city) as TextView?
        mAreaView2 = mView?.findViewById<View>(R.id.tv_city2) as TextView?
        mRcvTejia = mView?.findViewById<View>(R.id.rcv_tejia) as RecyclerView?
        mScrollTejia = mView?.findViewById<View>(R.id.tv_scroll_tejia) as TextView?
        mLLScrollTejia = mView?.findViewById<View>(R.id.ll_scroll_tejia) as LinearLayout?
        mRcvShangjia = mView?.findViewById<View>(R.id.rcv_tuijianshangjia) as RecyclerView?
        mLlTejia = mView?.findViewById<View>(R.id.ll_tejia)
        mLlTuijianShangjia = mView?.findViewById<View>(R.id.ll_tuijianshangjia)

        mBanner = mView?.findViewById<View>(R.id.home_banner_top) as MZBannerView<Bean_ShopList.DataBean.SlideUpBean>?
        mBanner2 = mView?.findViewById<View>(R.id.mzb_shop_banner2) as MZBannerView<Bean_ShopList.DataBean.SlideUpBean>?

        mFatherOutside = mView?.findViewById<View>(R.id.ll_outside) as ViewGroup?
        mFatherInside = mView?.findViewById<View>(R.id.ll_decorate_parentview) as ViewGroup?

        mAreaView.t(Fragment_TAB1new.mCityNmae)
        mAreaView2.t(Fragment_TAB1new.mCityNmae)

        //自定义 滑动条效果
        mRcvTejia?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Moves the indicator row by giving it left padding in proportion to the accumulated
            // scroll, up to 40dp.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mTejiaDx += dx
                // At the start of the list, or past it, the indicator goes back to zero padding.
                if (mTejiaDx <= 0) {
                    mLLScrollTejia?.setPadding(0, 0, 0, 0)
                    return
                }
                // With an empty main-list adapter the indicator stays at zero; with a null adapter
                // the code carries on and divides by 1.
                if (mAdapter != null) {
                    if (mAdapter!!.data != null && mAdapter!!.data.size == 0) {
                        mLLScrollTejia?.setPadding(0, 0, 0, 0)
                        return
                    }
                }
                val maxOffSet = 40f.dp2px()
                // Measures from the first laid-out child of the store list, so the indicator does
                // not move until that list has children.
                if ((mRcvShangjia?.childCount ?: 0) > 0) {
                    val childWidth = mRcvShangjia?.getChildAt(0)?.width ?: 0
                    // Example: maxOffSet 80px, child width 300, 10 items, mTejiaDx 500 gives 3 *
                    // (500 / 300 / 10 * 80) = 40px. The division is in float, so a child width of
                    // 0 gives Infinity, and the cap turns that into maxOffSet.
                    var offset = 3f * (mTejiaDx.toFloat() / childWidth / (mAdapter?.data?.size?.toFloat() ?: 1f) * maxOffSet)
                    if (offset > maxOffSet) offset = maxOffSet.toFloat()
                    mLLScrollTejia?.setPadding(offset.toInt(), 0, 0, 0)
                    ALog.d("滑动距离 " + mTejiaDx + "     +   " + dx + "  比例: " + offset)
                }
            }
        })

        // Posted so it runs after the view is laid out, once the base-class app bar and container
        // exist; it makes the bar transparent and sets the container to 35dp high.
        mView?.post {
            mBase_AppBar?.setBackgroundResource(com.q.jack_util.R.color.transparent)
            mView?.setBackgroundResource(com.q.common_code.R.color.view_color)
            val rl = mBase_Rl
            if (rl != null) {
                val lp = mBase_Rl?.layoutParams
                if (lp != null) {
                    lp.height = 35f.dp2px()
                }
                rl.layoutParams = lp
            }
        }
        settitleText("建材市场", "")
        // Passing false makes the status-bar icons dark, as the trailing comment says.
        setStateBarColorWhite(false) // 设置状态栏图标统一为黑色


        mBase_back?.text = ""
        mBase_back?.setCompoundDrawablesWithIntrinsicBounds(com.q.jack_util.R.drawable.ic_arrow_back_white_24dp, 0, 0, 0)


        val tv_shop = view!!.findViewById<View>(R.id.tv_search_shoplist) as TextView?
        tv_shop?.setOnClickListener { baseStart(Fragment_Shop_Search.newInstance()) }
        mBase_back?.setOnClickListener { onBackPressedSupport() }
    }

    override fun getData() {
        // The section headers open the hot-goods and hot-shop screens; the hot-shop screen gets
        // mNowCity, which can be null.
        mLlTejia?.setOnClickListener({ v -> baseStart(Fragment_Hot_Goods.newInstance()) })

        mLlTuijianShangjia?.setOnClickListener({ v -> baseStart(Fragment_Hot_Shop.newInstance(mNowCity)) })
        request()
    }

    internal fun request() {

        // Uses mNowCity when it is set and otherwise the city from Const.location; both may be
        // null.
        HttpUtil().setRequest(this, HttpMap.shopList(mNowCity ?: Const.location?.city)).startFragmentMap(object : HttpListener<Bean_ShopList>() {
            override fun on_StateSuccess(url: String?, data: Bean_ShopList?) {
                val refreshLayout = mBaseSmartRefreshLayout
                // While the refresh layout is loading more, only the paged list is fetched again,
                // and the banners, adapters and dialogs are left as they are.
                if (refreshLayout != null && refreshLayout.isLoading) {
                    this@Fragment1_Shop_List.Ex_getHttpData(false, mCityId, mTuijianfangshiId, mType1)
                } else if (data != null) {
                    val mData = data.getData()
                    if (mData != null) {
                        mStoreId = mData.getStore_id()
                        // Ex_initRcv runs before the adapters are filled, and every adapter call
                        // uses a safe call, so an adapter that is still null is skipped.
                        this@Fragment1_Shop_List.Ex_initRcv()
                        mTejiaAdapter?.setNewData(mData.getRecommend_products())
                        mTuijianShangjiaAdapter?.setNewData(mData.getRecommend_stores())
                        //轮播图
                        mBanner?.post({
                            mBanner?.setPages(mData.getSlide_up(), object : MZHolderCreator<MZViewHolder<Bean_ShopList.DataBean.SlideUpBean>> {
                                override fun createViewHolder(): BannerViewHolder_Shop {
                                    return BannerViewHolder_Shop(mCityId, mBanner, false)
                                }
                            })
                            mBanner?.setDelayedTime(4000) //切换时间
                            // Auto-rotation every 4000 ms starts only when there are two or more
                            // slides; with one slide the banner stays still.
                            if (mData.getSlide_up() != null && mData.getSlide_up()!!.isNotEmpty() && mData.getSlide_up()!!.size > 1) {
                                mBanner?.start()
                            }
                        })
                        mBanner2?.post({
                            mBanner2?.setPages(mData.getSlide_down(), object : MZHolderCreator<MZViewHolder<Bean_ShopList.DataBean.SlideUpBean>> {
                                override fun createViewHolder(): BannerViewHolder_Shop {
                                    // The holder gets the same city id as the top banner, but true
                                    // as its third argument instead of false.
                                    return BannerViewHolder_Shop(mCityId, mBanner2, true)
                                }
                            })
                            mBanner2?.setDelayedTime(4000) //切换时间
                            if (mData.getSlide_down() != null && mData.getSlide_down()!!.isNotEmpty() && mData.getSlide_down()!!.size > 1) {
                                mBanner2?.start()
                            }
                        })
                        //分类
                        mTOPadapter?.setNewData(mData.getArray_classes())
                        // One blank ArrayClassesBean is always added at the end of the category
                        // list returned by the server.
                        mTOPadapter?.addData(Bean_ShopList.DataBean.ArrayClassesBean())
                        // Builds the filter dialogs from the open cities, search cities and the
                        // two other search lists in the response.
                        this@Fragment1_Shop_List.initScreenDialog(mData.getOpen_city()
                                , mData.getSearch_city()
                                , mData.getSearch_auto()
                                , mData.getSearch_management())
                        // On a first load, the paged list is fetched with the current city,
                        // recommendation-type and type filters once the header data is in place.
                        this@Fragment1_Shop_List.Ex_getHttpData(false, mCityId, mTuijianfangshiId, mType1)
                    }
                }
            }
        })
    }

    /**
     * Each dialog's onBackPressed is asked in order from 0 to 3; the first that returns true takes
     * the press, and the fragment is popped only when none does. Returning true always marks the
     * press as handled.
     */
    override fun onBackPressedSupport(): Boolean {
        if (mDialog0 == null || !mDialog0!!.onBackPressed()) {
            if (mDialog1 == null || !mDialog1!!.onBackPressed()) {
                if (mDialog2 == null || !mDialog2!!.onBackPressed()) {
                    if (mDialog3 == null || !mDialog3!!.onBackPressed()) {
                        pop()
                    }
                }
            }
        }
        return true
    }


    /**
     * The setters are private, so these values can only be changed inside the companion.
     */
    companion object {
        var HEAD_VIEW = R.layout.headview_fragment1_shop
            private set
        var BANNER_ITEM = R.layout.banner_fragment1
            private set

        var ARGS_ID = "SDA1"
            private set

        /**
         * Puts cityId in the arguments under ARGS_ID, and initView reads it back from there into
         * mCityId.
         */
        fun newInstance(cityId: String?): Fragment1_Shop_List {
            val f = Fragment1_Shop_List()
            val bundle = Bundle()
            bundle.putString(ARGS_ID, cityId)
            f.arguments = bundle
            return f
        }
    }
}
