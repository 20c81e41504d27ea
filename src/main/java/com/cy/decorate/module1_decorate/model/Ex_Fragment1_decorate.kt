/*
 * Extension functions that drive the company list screen of Fragment1_Company_List: a header with
 * tabs and an auto-playing banner above a paged list, plus a filter panel built from a search
 * response. Ex_getSearch fetches the filter options, builds the Helper_Screen, takes the first
 * area as the city code and starts the first load through Ex_getHttpData(true, ...).
 * Ex_getHttpData saves its filter arguments in the fragment's fields, so the refresh and load-more
 * callback set up in Ex_initRcv repeats the request with the same filters. The other two functions
 * read mHeadView and mAdapter, which Ex_initRcv assigns.
 */
package com.cy.decorate.module1_decorate.model

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.cy.decorate.adapter.Adapter_Fragment1_Decorate
import com.cy.decorate.module1_decorate.company.Fragment1_Company_List
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Decorate
import com.q.common_code.entity.Bean_Decorate_Search
import com.q.common_code.entity.Bean_GeneralBanner
import com.q.common_code.entity.Bean_GeneralBannerBean
import com.q.common_code.helper.Helper_Screen
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.kotlin.find
import com.q.jack_util.kotlin.setColorBlue
import com.q.jack_util.kotlin.str
import com.q.jack_util.setPageNum
import com.q.jack_util.weidgt.mzbanner.holder.MZHolderCreator
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder

/**================================================
 *
 * Describe:公司界面
 *
 * ================================================
 */

/**
 * 1.初始化RCV初始化头部信息
 */
fun Fragment1_Company_List.Ex_initRcv() {
    //头部信息
    mHeadView = LayoutInflater.from(mActivity).inflate(Fragment1_Company_List.HEAD_VIEW, null)

    // The adapter starts with no data and has the header attached. Its empty layout is switched
    // off here and only switched on after a successful list response, so it stays hidden until the
    // first result arrives.
    val mDecorateAdapter = Adapter_Fragment1_Decorate(mFragment, null).apply {
        val mRcvDecorate = this@Ex_initRcv.mBaseRecycleView
        // The !! throws if mBaseRecycleView has not been assigned before this call.
        this@Ex_initRcv.bindRecycleview(mRcvDecorate!!, this)
        val view = this@Ex_initRcv.mHeadView
        setHeaderView(view)
        isUseEmpty(false)
    }
    mAdapter = mDecorateAdapter


    //2.下拉刷新，上拉加载
    Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
        // The callback reuses the filter values that Ex_getHttpData last stored and passes false,
        // so the page number kept on the refresh layout is not reset here.
        Ex_getHttpData(false, mCityCode, mStyleId, mCostId, mType1, mLayout)
    }

    //3.设置蓝色
    setColorBlue(mView)


    //4.初始化头部控件
    mHeadView?.let { headView ->
        mTvTab1 = headView.findViewById(R.id.tv_head_decorate_tab1)
        mTvTab2 = headView.findViewById(R.id.tv_head_decorate_tab2)
        mTvTab3 = headView.findViewById(R.id.tv_head_decorate_tab3)
        mTvTab4 = headView.findViewById(R.id.tv_head_decorate_tab4)
        mTvTab5 = headView.findViewById(R.id.tv_head_decorate_tab5)
        mBanner = headView.findViewById(R.id.home_banner)
        // This label comes from the library's screen layout and shows the selected service area;
        // Ex_getHttpData rewrites it after each request.
        mAreaView = headView.findViewById(com.q.jack_util.R.id.tv_inc_screen1)

        //请求banner图
        HttpUtil().setRequest(mFragment, HttpMap.companyBanner())
            .setDialog(false, "", false)
            .startFragmentMap(object : com.q.jack_util.http.listener.HttpListener<Bean_GeneralBanner>() {
                override fun on_StateSuccess(url: String?, bean: Bean_GeneralBanner?) {
                    //显示背景
                    (this@Ex_initRcv.view!!.findViewById<LinearLayout>(R.id.ll_fragment1_backcolor)).setVisibility(View.VISIBLE)

                    //banner图
                    mBanner?.let {
                        // The resize is posted so that it runs after layout, when the width is
                        // known. The height is the width divided by 2.63, so a width of 1052 px
                        // gives a height of 400 px.
                        it.post {
                            mBanner?.let { it ->
                                it.layoutParams =mBanner?.let {
                                    it.layoutParams?.apply {
                                        height = ((mBanner?.width ?: 0) / 2.63f).toInt()
                                    }
                                }
                            }
                            //设置数据，可以根据自己需求给Item设值
                            mBanner?.setPages(bean?.data, object : MZHolderCreator<MZViewHolder<Bean_GeneralBannerBean>> {
                                override fun createViewHolder(): com.cy.decorate.model.BannerViewHolder {
                                    return com.cy.decorate.model.BannerViewHolder(mFragment, mBanner)
                                }
                            })
                            // Each banner page stays on screen for 4000 ms before the next one is
                            // shown.
                            mBanner?.setDelayedTime(4000)
                            mBanner?.start()
                        }
                    }
                }
            })
    }
}

/**
 * 2.1.请求首页列表
 */
fun Fragment1_Company_List.Ex_getHttpData(isRefresh: Boolean, service_area: String?, style: String?, cost_id: String?, type1: Int, layout: Int) {
    // These fields keep the current filter, so later pull-to-refresh and load-more requests send
    // the same parameters.
    mStyleId = style
    mCostId = cost_id
    mType1 = type1
    mLayout = layout
    mCityCode = service_area
    // A refresh resets the page to 1; otherwise the page number already stored on the refresh
    // layout is sent.
    if (isRefresh) {
        mBaseSmartRefreshLayout.setPageNum(1)
    }
    HttpUtil().setRequest(this, HttpMap.getCompanyList(null, cost_id, mBaseSmartRefreshLayout.getPageNum(), style, service_area, type1, layout))
        .startFragmentMap(object : com.q.jack_util.http.listener.HttpListener<Bean_Decorate>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Decorate?) {
                //启用空布局
                mAdapter?.isUseEmpty(true)
                // Passes the inner list, or null when the bean or its data is null.
                Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.takeIf { bean.data != null }?.data?.data)
            }

            override fun onFinish(what: Int) {
                mBaseSmartRefreshLayout.finishAll()
                val pageNum = mBaseSmartRefreshLayout.getPageNum()

                //没有数据
                val data = mAdapter?.data
                // When the first page comes back with no items, the area label is reset and a
                // single placeholder item with id -1 is appended. In every other case the label
                // takes the screen helper's address text, because the filter response may arrive
                // after this one.
                if (pageNum == 1 && mAdapter != null && data != null && (data.size == 0)) {
                    if (mAreaView != null) {
                        mAreaView?.text = "服务区域"
                    }
                    //没有的才设置为空数据
                    mAdapter?.addData(Bean_Decorate.DataBeanX.DataBean().apply{
                        id = -1
                    })
                }else{
                    //因为请求筛选接口会返回区域，筛选接口和当前接口异步返回
                    mAreaView?.text = mHelpScreen?.mAddressText
                }
                //如果是上拉加载就不回到顶部
                if (mBaseSmartRefreshLayout.getPageNum() == 1) {
                    // Only on page 1: the list returns to the top, the helper's scroll offset is
                    // cleared and its top line is hidden.
                    mBaseRecycleView?.scrollToPosition(0)
                    mHelpScreen?.mDy = 0
                    //刷新后view恢复原状
                    mHelpScreen?.showHideTopLine(false, mHelpScreen?.mFatherView)
                }
                //没有区域
                if (mAreaView?.str()?.length == 0) {
                    // Fallback label used whenever the area text ends up empty.
                    mAreaView?.text = "服务区域"
                }
            }
        })
}


//获取筛选器
fun Fragment1_Company_List.Ex_getSearch() {
    // The filter options are requested for the current mCityCode.
    HttpUtil().setRequest(mFragment, HttpMap.companySearch(mCityCode))
        .startFragmentMap(object : com.q.jack_util.http.listener.HttpListener<Bean_Decorate_Search>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Decorate_Search?) {
                // When data is null, nothing further runs and no list request is made. Otherwise
                // the first area's id becomes mCityCode; it is null if the area list is empty, and
                // toString() then sets mAddressId to the text "null". The first load uses empty
                // style and cost values and zero for type and layout.
                bean?.data?.let {
                    //获取筛选器
                    mHelpScreen = Helper_Screen(mHeadView?.findViewById<View>(com.q.jack_util.R.id.ll_inc_screen), mBaseRecycleView, mView?.find(R.id.fl_parent_side), mHeadView?.find(R.id.ll_decorate_parentview), { isRefresh, service_area, style, cost_id, type1, layout ->
                        Ex_getHttpData(isRefresh, service_area, style, cost_id, type1, layout)
                    })
                    //拿到了区域城市id
                    mCityCode = it.area?.getOrNull(0)?.id
                    //设置区域id
                    mHelpScreen?.mAddressId = mCityCode.toString()
                    //赋值筛选器的数据
                    mHelpScreen?.initRcv(it.area, it.square_metre, it.style, it.cost, it.house, it.layout)
                    //首次请求数据
                    Ex_getHttpData(true, mCityCode, "", "", 0, 0)
                }
            }
        })
}
