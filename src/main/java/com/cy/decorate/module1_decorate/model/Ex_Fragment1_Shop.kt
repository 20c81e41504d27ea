/*
 * Extension functions on Fragment1_Shop_List that drive its shop list screen. Ex_initRcv builds
 * the adapters and the scroll behaviour once. Ex_getHttpData requests one page of stores and sizes
 * a filler view under short lists. initScreenDialog wires four filter panels whose selections
 * store the filter values, reset the page to 1 and call request(). Most state lives on the
 * fragment (mCityId, mTuijianfangshiId, mType1, mDy, mSonHeight), plus the top-level adapter0,
 * adapter1 and mIsClickScreen. mSonHeight is measured after the first request finishes; the scroll
 * listener and filter clicks compare the scroll position with it to move mScreenLayout between
 * mFatherInside and mFatherOutside.
 */
package com.cy.decorate.module1_decorate.model

import android.widget.AdapterView
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.ALog
import com.cy.decorate.adapter.Adapter_ShopList_Top
import com.cy.decorate.adapter.Adapter_Shop_List
import com.cy.decorate.adapter.Adapter_Shop_List_Shangjia
import com.cy.decorate.adapter.Adapter_Shop_List_Tejia
import com.cy.decorate.adapter.Adapter_Shop_Screen0
import com.cy.decorate.adapter.Adapter_Shop_Screen1
import com.cy.decorate.adapter.Adapter_Shop_Screen2_ver
import com.cy.decorate.adapter.Adapter_Shop_Screen3
import com.cy.decorate.dialog.AddView_Screen_Shop
import com.cy.decorate.module1_decorate.shop.Fragment1_Shop_List
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_ShopList
import com.q.common_code.entity.Bean_ShopList2
import com.q.jack_util.Helper_Common
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.setPageNum

/**
 * Top-level, so it outlives any one fragment instance; initScreenDialog assigns it and the
 * city-dialog listener reads its selected item.
 */
var adapter0: Adapter_Shop_Screen0? =null
/**
 * Top-level and created lazily by updateCityList on its first call, then reused: later calls only
 * replace its data.
 */
var adapter1: Adapter_Shop_Screen1? =null
/**
 * JSON text shaped like a response: a numeric code and msg, then a data object holding slide
 * lists, category arrays, recommended products and stores, and the city, sort (auto_type 1 to 3)
 * and management-category option lists that initScreenDialog takes as parameters.
 */
var json = "{\n" +
        "    \"code\": 1001,\n" +
        "    \"msg\": \"操作成功\",\n" +
        "    \"data\": {\n" +
        "        \"slide_up\": [\n" +
        "            {\n" +
        "                \"pic\": \"http://www.demo-shop.example/system/images/empty.jpg\",\n" +
        "                \"slide_type\": 1,\n" +
        "                \"slide_value\": \"1\"\n" +
        "            }\n" +
        "        ],\n" +
        "        \"array_classes\": [\n" +
        "            {\n" +
        "                \"id\": 10,\n" +
        "                \"name\": \"家用电器\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 9,\n" +
        "                \"name\": \"墙地材料\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 8,\n" +
        "                \"name\": \"全屋定制\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 7,\n" +
        "                \"name\": \"厨房卫浴\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 6,\n" +
        "                \"name\": \"五金工具\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 5,\n" +
        "                \"name\": \"基建材料\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 4,\n" +
        "                \"name\": \"灯饰照明\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 3,\n" +
        "                \"name\": \"电工材料\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 2,\n" +
        "                \"name\": \"装饰材料\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            }\n" +
        "        ],\n" +
        "        \"store_id\": 1,\n" +
        "        \"slide_down\": [\n" +
        "            {\n" +
        "                \"pic\": \"http://www.demo-shop.example/system/images/empty.jpg\",\n" +
        "                \"slide_type\": 3,\n" +
        "                \"slide_value\": \"http://www.partner-site.example/\"\n" +
        "            }\n" +
        "        ],\n" +
        "        \"recommend_products\": [\n" +
        "            {\n" +
        "                \"id\": 3,\n" +
        "                \"image\": \"http://datong.crmeb.net/public/uploads/attach/2019/01/15/5c3dc0ef27068.jpg\",\n" +
        "                \"store_name\": \"智米加湿器 白色\",\n" +
        "                \"price\": \"249.00\",\n" +
        "                \"price_max\": \"0.00\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 2,\n" +
        "                \"image\": \"http://datong.crmeb.net/public/uploads/attach/2019/01/15/5c3dbc27c69c7.jpg\",\n" +
        "                \"store_name\": \"智能马桶盖 AI版\",\n" +
        "                \"price\": \"0.01\",\n" +
        "                \"price_max\": \"0.00\"\n" +
        "            }\n" +
        "        ],\n" +
        "        \"recommend_stores\": [\n" +
        "            {\n" +
        "                \"id\": 1,\n" +
        "                \"store_logo\": \"http://www.demo-shop.example/system/images/empty.jpg\",\n" +
        "                \"store_name\": \"测试店铺1\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 2,\n" +
        "                \"store_logo\": \"http://www.demo-shop.example/system/images/empty.jpg\",\n" +
        "                \"store_name\": \"测试店铺2\"\n" +
        "            }\n" +
        "        ],\n" +
        "        \"search_city\": [\n" +
        "            {\n" +
        "                \"city_id\": 1,\n" +
        "                \"city_name\": \"厦门市\"\n" +
        "            }\n" +
        "        ],\n" +
        "        \"search_auto\": [\n" +
        "            {\n" +
        "                \"auto_type\": 1,\n" +
        "                \"auto_title\": \"离我最近\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"auto_type\": 2,\n" +
        "                \"auto_title\": \"星级优先\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"auto_type\": 3,\n" +
        "                \"auto_title\": \"销量最高\"\n" +
        "            }\n" +
        "        ],\n" +
        "        \"search_management\": [\n" +
        "            {\n" +
        "                \"id\": 10,\n" +
        "                \"name\": \"家用电器\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 9,\n" +
        "                \"name\": \"墙地材料\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 8,\n" +
        "                \"name\": \"全屋定制\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 7,\n" +
        "                \"name\": \"厨房卫浴\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 6,\n" +
        "                \"name\": \"五金工具\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 5,\n" +
        "                \"name\": \"基建材料\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 4,\n" +
        "                \"name\": \"灯饰照明\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 3,\n" +
        "                \"name\": \"电工材料\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 2,\n" +
        "                \"name\": \"装饰材料\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 1,\n" +
        "                \"name\": \"建材装修\",\n" +
        "                \"img\": \"http://www.demo-shop.example/system/images/empty.jpg\"\n" +
        "            }\n" +
        "        ],\n" +
        "        \"stores_list\": [\n" +
        "            {\n" +
        "                \"id\": 1,\n" +
        "                \"store_logo\": \"http://www.demo-shop.example/system/images/empty.jpg\",\n" +
        "                \"store_name\": \"测试店铺1\",\n" +
        "                \"store_type\": 1,\n" +
        "                \"star\": \"5\",\n" +
        "                \"management_type\": \"经营范围:装饰材料,电工材料,灯饰照明\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 2,\n" +
        "                \"store_logo\": \"http://www.demo-shop.example/system/images/empty.jpg\",\n" +
        "                \"store_name\": \"测试店铺2\",\n" +
        "                \"store_type\": 2,\n" +
        "                \"star\": \"5\",\n" +
        "                \"management_type\": \"经营范围:装饰材料,电工材料,灯饰照明\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 3,\n" +
        "                \"store_logo\": \"http://www.demo-shop.example/system/images/empty.jpg\",\n" +
        "                \"store_name\": \"测试店铺3\",\n" +
        "                \"store_type\": 1,\n" +
        "                \"star\": \"5\",\n" +
        "                \"management_type\": \"经营范围:装饰材料,电工材料,灯饰照明\"\n" +
        "            },\n" +
        "            {\n" +
        "                \"id\": 4,\n" +
        "                \"store_logo\": \"http://www.demo-shop.example/system/images/empty.jpg\",\n" +
        "                \"store_name\": \"测试店铺4\",\n" +
        "                \"store_type\": 1,\n" +
        "                \"star\": \"5\",\n" +
        "                \"management_type\": \"经营范围:装饰材料,电工材料,灯饰照明\"\n" +
        "            }\n" +
        "        ]\n" +
        "    }\n" +
        "}\n"

/**
 * Runs its full setup only once per fragment, because mAdapter is assigned part way through and
 * checked at the top; later calls just pass the current city to the top grid adapter.
 */
fun Fragment1_Shop_List.Ex_initRcv() {

    if (mAdapter!=null){
        mTOPadapter?.mNowCity = mNowCity
        return
    }

    // Posted so it runs after layout, when the banners have real widths; run earlier, width reads
    // 0 and both heights become 0. Example: a 1080 px wide banner gets 1080 / 1.5 = 720 px height.
    mView?.post {

        mBanner?.let {
            it.layoutParams = mBanner?.layoutParams?.apply {
                height = ((mBanner?.width ?: 0) / 1.5f).toInt()
            }
        }

        mBanner2?.let {
            it.layoutParams = mBanner2?.layoutParams?.apply {
                // Example: 1080 / 2.84 is 380.28, truncated by toInt() to 380 px.
                height = ((mBanner2?.width ?: 0) / 2.84f).toInt()
            }
        }


    }

    mHeadView = mView?.findViewById(R.id.head_shop)

    // Main store list: a two-column grid whose empty view is as tall as the screen, so an empty
    // result still fills the page below the header.
    val adapter = Adapter_Shop_List(mFragment, null)
    bindRecycleview(mBaseRecycleView!!, adapter, GridLayoutManager(mActivity, 2))
    adapter.emptyView.layoutParams = adapter.emptyView.layoutParams.apply {
        height = Helper_Common.getScreenHeight(mActivity)
    }
    // This assignment is what the early return above tests, so it must happen before any path that
    // could call Ex_initRcv again.
    mAdapter = adapter
    mBaseRecycleView?.hasFixedSize()
    // With nested scrolling off, the surrounding NestedScrollView does all the scrolling and the
    // grid moves with the header as one page.
    mBaseRecycleView?.isNestedScrollingEnabled = false
    // Pull-to-refresh and load-more both go through request(); the page number is kept on
    // mBaseSmartRefreshLayout (see getPageNum and setPageNum).
    Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
        request()
    }


    //主推
    val tejiaadapter = Adapter_Shop_List_Tejia(mFragment, null)
    bindRecycleview(mRcvTejia!!, tejiaadapter, LinearLayoutManager(mActivity).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    })
    mTejiaAdapter = tejiaadapter


    //推荐商家
    val mtuijianadapter = Adapter_Shop_List_Shangjia(mFragment, null)
    bindRecycleview(mRcvShangjia!!, mtuijianadapter, LinearLayoutManager(mActivity).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    })

    mTuijianShangjiaAdapter = mtuijianadapter


    mHeadView?.let {
        // Five-column grid inside the header view, given mNowCity at creation; later calls of
        // Ex_initRcv only update mNowCity on it.
        mTOPadapter = Adapter_ShopList_Top(mFragment,mNowCity, null)
        bindRecycleview(
            it.findViewById<RecyclerView>(R.id.rcv_shop_top),
            mTOPadapter,
            GridLayoutManager(mActivity, 5)
        )
        mTOPadapter?.isUseEmpty(false)

    }


    mView?.findViewById<NestedScrollView>(R.id.nsv_shop)?.let {

        // Every scroll event recomputes mDy and drives two effects: fading tv_show2 and pinning
        // the filter bar.
        it.setOnScrollChangeListener { NestedScrollView: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->



            if(isDestory) return@setOnScrollChangeListener

            // While a refresh is running, mDy is forced to 0, so the title stays hidden and the
            // bar stays unpinned until scrolling resumes.
            mDy =     if (mBaseSmartRefreshLayout?.isRefreshing== true) {
                0
            } else {
                scrollY
            }


            // Linear fade across 100 px: mDy 150 gives alpha 0, 200 gives 0.5 and 249 gives 0.99.
            // At 250 and above the last branch sets 1.
            if (mDy in 150..249) {
                view!!.findViewById<TextView>(R.id.tv_show2)?.let {
                    it.alpha = (mDy - 150) / 100f
                }
            } else if (mDy <= 150) {
                // Alpha is written only when it differs, so scroll events outside the fade band do
                // not reset an already-correct value.
                if (view!!.findViewById<TextView>(R.id.tv_show2)?.alpha != 0f)
                    view!!.findViewById<TextView>(R.id.tv_show2)?.alpha = 0f

            } else if (mDy >= 250) {
                if (view!!.findViewById<TextView>(R.id.tv_show2)?.alpha != 1.0f)
                    view!!.findViewById<TextView>(R.id.tv_show2)?.alpha = 1.0f

            }


            // The bar is pinned to mFatherOutside once the page has scrolled by mSonHeight. While
            // mSonHeight is still 0 (before the first request finishes), every mDy counts as
            // pinned.
            showHideTopLine(mDy >= mSonHeight, mScreenLayout)


        }
    }



}

/**
 * 显示隐藏顶部布局
 */
fun Fragment1_Shop_List.showHideTopLine(isAdd: Boolean, layout: View?) {
    // No-op when there is no layout to move.
    if (layout == null) {
        return
    }

    // The parent checks make repeated calls with the same flag do nothing, so this can run on
    // every scroll event. A layout with no parent is never added.
    if (isAdd) {
        if (layout.parent != null && layout.parent != mFatherOutside) {
            (layout.parent as ViewGroup).removeView(layout)
            mFatherOutside?.setBackgroundResource(R.color.white)
            mFatherOutside?.addView(layout)
        }
    } else {

        // Returning the bar to mFatherInside also clears the outer container's white background,
        // so the outer area is transparent while the bar is unpinned.
        if (layout.parent != null && layout.parent != mFatherInside) {
            (layout.parent as ViewGroup).removeView(layout)
            mFatherOutside?.setBackgroundResource(com.q.jack_util.R.color.transparent)
            mFatherInside?.addView(layout)
        }

    }


}

/**
 * Stores the filters on the fragment first, so later paging reuses them; the page number is read
 * from mBaseSmartRefreshLayout rather than passed in.
 */
fun Fragment1_Shop_List.Ex_getHttpData(isRefresh: Boolean, cityId: String?, tuijianfangshiId: String?, auto_type: Int) {
    mCityId = cityId
    mTuijianfangshiId = tuijianfangshiId
    mType1 = auto_type
    // A refresh resets mDy so the fade and pin logic starts from the top until the next scroll
    // event.
    if (isRefresh) {
        mDy = 0
    }


    // auto_type goes into mType1 and is sent as its decimal string, e.g. 2 becomes "2".
    HttpUtil().setRequest(this, HttpMap.shopList2(mBaseSmartRefreshLayout.getPageNum(),
            mCityId, mType1.toString(), mTuijianfangshiId))
            .startFragmentMap(object : HttpListener<Bean_ShopList2>() {
                override fun on_StateSuccess(url: String?, bean: Bean_ShopList2?) {

                    // Each success resets the horizontal list to its start and clears the padding
                    // of mLLScrollTejia.
                    mTejiaDx = 0
                    mRcvTejia?.scrollToPosition(0)
                    mLLScrollTejia?.setPadding(0, 0, 0, 0)
                    // adapterChange gets the refresh layout, so the page number decides whether
                    // the list is replaced or appended.
                    Helper_RecycleView.adapterChange<Bean_ShopList2.DataBean.ListBean>(mBaseSmartRefreshLayout, mAdapter, bean?.data?.list)
                    val bView = mView?.findViewById<View>(R.id.v_bottom_view)
                    // Elvis binds tighter than <, so a missing list counts as 0 items. The filler
                    // is used only on page 1 with fewer than 8 stores.
                    if (mBaseSmartRefreshLayout?.getPageNum() == 1 && bean?.data?.list?.size ?: 0 < 8) {

                        // Two nested posts: the outer waits for mFatherOutside to be laid out, the
                        // inner for the grid to be measured. The filler is whatever height the
                        // grid lacks to fill the area below mFatherOutside's bottom.
                        mFatherOutside?.post {
                            val lay = bView?.layoutParams
                            val viewHeight = mView?.height ?: 0
                            val sdkInt = Build.VERSION.SDK_INT
                            val onePageHeight = viewHeight - (mFatherOutside?.bottom ?: 0)
                            mBaseRecycleView?.post {
                                // Example: view height 1920 and mFatherOutside bottom 200 give
                                // onePageHeight 1720; a grid of 1000 px leaves a 720 px filler,
                                // and a grid taller than 1720 px gives 0.
                                val lpHeight =   onePageHeight -(mBaseRecycleView?.height?:0)

                                if (lpHeight>0){
                                    lay?.height =lpHeight
                                }else{
                                    lay?.height = 0

                                }
                                bView?.layoutParams = lay
                                bView?.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // From page 2 on, or with 8 or more stores, the filler is hidden entirely.
                        bView?.visibility = View.GONE
                    }

                    // Posted so the new rows are laid out first. Only requests started from a
                    // filter choice that set mIsClickScreen scroll to mSonHeight; clearing the
                    // flag stops later refreshes from jumping.
                    mBaseRecycleView?.post {
                        if (mIsClickScreen) {

                            mScrll?.scrollTo(0,mSonHeight)

                            mIsClickScreen = false
                        }
                    }

                }

                // Runs after both success and failure. finishAll receives the refresh layout, and
                // mSonHeight is measured once, after layout settles.
                override fun onFinish(what: Int) {
                    finishAll(mBaseSmartRefreshLayout)
                    if (mSonHeight==0){
                        mFatherInside?.post {
                            // mSonHeight is the vertical distance between the two bar containers.
                            // Example: inner top 900 and outer top 100 give 800, the scroll
                            // distance at which the bar reaches its pinned place.
                            mSonHeight= (mFatherInside?.top?:0)- (mFatherOutside?.top?:0)
                            ALog.d("滑动距离${mDy}高度${mSonHeight}      外面的高度${mFatherOutside?.top!!}      里面高度${mFatherInside?.top!!}")
                        }

                    }
                }


            })

}
/**
 * Top-level flag set by filter listeners and consumed by Ex_getHttpData's success callback.
 */
var mIsClickScreen = false//是否是点击屏幕来请求网络

/**
 * Builds the four filter panels once, with mDialog1 marking that setup is done. searchCity must
 * not be empty, since element 0 is read on every call.
 */
fun Fragment1_Shop_List.initScreenDialog(open_city: List<Bean_ShopList.DataBean.SearchCityBean>?, searchCity: List<Bean_ShopList.DataBean.SearchCityBean>, searchAuto: List<Bean_ShopList.DataBean.SearchAutoBean>, searchManagement: MutableList<Bean_ShopList.DataBean.SearchManagementBean>) {
    // Builds the second-level city list: the parent city first, then its children, with each
    // child's city_id rewritten in place to "parent,child". Example: parent 1 and child 5 give
    // "1,5". z=true selects the first row.
    fun updateCityList(bean: Bean_ShopList.DataBean.SearchCityBean?, z: Boolean) {
        if (adapter1 == null) {
            adapter1 = Adapter_Shop_Screen1(null)
        }
        val tList = ArrayList<Bean_ShopList.DataBean.SearchCityBean>()
        bean?.let {
            tList.add(it)
        }
        bean?.child?.let {
            it.forEach {  iit->
                iit.city_id=  bean.city_id+","+iit.city_id

            }
            tList.addAll(it)
        }
        if (z) {

            adapter1?.selectPosition = 0
        }

        adapter1?.setNewData(tList)
    }
    // Already built: only refresh the city list, keeping the current selection.
    if (mDialog1 != null) {
        updateCityList(searchCity[0],false)
        return
    }
    mScrll = mView?.findViewById<NestedScrollView>(R.id.nsv_shop)

    adapter0 = Adapter_Shop_Screen0(open_city)
    updateCityList(searchCity[0],true)

    // Panel over rl_bsdsd listing the open cities from adapter0.
    mDialog0 = AddView_Screen_Shop(1, mFragment, mView?.findViewById(R.id.rl_bsdsd), adapter0)

    // Every panel listener hides its panel through hide(true) and acts in the callback. This one
    // proceeds only when the callback argument is true.
    adapter0?.mListener = AdapterView.OnItemClickListener { parent, view, position, id ->

        mDialog0?.hide(true) {
            if (!it) return@hide

            // Reads the adapter's selectPosition, defaulting to 0, rather than the clicked
            // position, then copies the city name to mNowCity, the three labels and mCityStr.
            val tCity = adapter0?.data?.get(adapter0?.selectPosition ?: 0)
            mNowCity=tCity?.city_name

            mCityId = tCity?.city_id.toString()
            mCityStr = tCity?.city_name
            mScreen1?.t(mCityStr)

            mAreaView.t(mCityStr)
            mAreaView2.t(mCityStr)
            // A top-level city change reloads from page 1 without scrolling the list under the
            // bar.
            mIsClickScreen = false
            mBaseSmartRefreshLayout.setPageNum(1)
            request()

        }
    }

    mDialog1 = AddView_Screen_Shop(3, mFragment, mScreen1, adapter1)
    adapter1?.mListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        mDialog1?.hide(true) {
            if (!it) return@hide

            // The id and name come from the adapter's own mId and mName. mIsClickScreen=true makes
            // the next success scroll to mSonHeight.
            mCityId = adapter1?.mId
            mCityStr = adapter1?.mName

            mScreen1?.t(mCityStr)
            mIsClickScreen = true
            mBaseSmartRefreshLayout.setPageNum(1)
            request()
        }

    }


    // Sort panel: the chosen row's auto_type becomes mTuijianfangshiId as a string, and its
    // auto_title becomes mScreen2's label.
    val adapter_shop_screen2 = Adapter_Shop_Screen2_ver(searchAuto)
    mDialog2 = AddView_Screen_Shop(1, mFragment, mScreen2, adapter_shop_screen2)
    adapter_shop_screen2?.mListener = AdapterView.OnItemClickListener { parent, view, position, id ->

        mDialog2?.hide(true) {
            mTuijianfangshiId = adapter_shop_screen2.getData()[position].auto_type.toString()

            mScreen2?.t(adapter_shop_screen2.getData()[position].auto_title)
            mIsClickScreen = true
            mBaseSmartRefreshLayout.setPageNum(1)

            request()
        }

    }


    // Adds an entry with id 0 to the front of the caller's list, so choosing it sets mType1 to 0.
    // The guard above keeps this from running twice per fragment.
    val mmspsearch_management = Bean_ShopList.DataBean.SearchManagementBean().apply {
        name = "全部"
        id=0
        searchManagement.add(0,this)

    }
    val adapter_shop_screen3 = Adapter_Shop_Screen3(searchManagement)

    mDialog3 = AddView_Screen_Shop(3, mFragment, mScreen3, adapter_shop_screen3)
    adapter_shop_screen3?.mListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        mDialog3?.hide(true) {
            // Category choice sets mType1 to the chosen id and reloads from page 1, leaving
            // mIsClickScreen unchanged.
            mType1 = adapter_shop_screen3.getData()[position].id

            mScreen3?.t(adapter_shop_screen3.getData()[position].name)
            mBaseSmartRefreshLayout.setPageNum(1)
            request()
        }
    }

    // The area label passes all four panels to dissMissAndShow, with mDialog0 first.
    mAreaView?.setOnClickListener {
        AddView_Screen_Shop.dissMissAndShow(mDialog0, mDialog1, mDialog2, mDialog3)
    }

    // Each filter tab first scrolls the page to mSonHeight if it is above it, which pins the bar
    // before the panel opens; if already past it, the scroll position stays.
    mScreen1?.setOnClickListener {
        if ((mScrll?.scrollY?:0)<mSonHeight){
            mScrll?.scrollTo(0,mSonHeight)
        }
        AddView_Screen_Shop.dissMissAndShow(mDialog1, mDialog2, mDialog3)

    }
    mScreen2?.setOnClickListener {
        if ((mScrll?.scrollY?:0)<mSonHeight){
            mScrll?.scrollTo(0,mSonHeight)
        }

        AddView_Screen_Shop.dissMissAndShow(mDialog2, mDialog1, mDialog3)
    }
    mScreen3?.setOnClickListener {
        if ((mScrll?.scrollY?:0)<mSonHeight){
            mScrll?.scrollTo(0,mSonHeight)
        }
        AddView_Screen_Shop.dissMissAndShow(mDialog3, mDialog1, mDialog2)

    }


}
