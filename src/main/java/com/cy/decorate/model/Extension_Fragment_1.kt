/*
 * Extension functions on Fragment_TAB1 that build its home list, load pages of case results and
 * let the user pick a city. Ex_initRcv inflates a header holding a banner and a horizontal module
 * list, attaches that header to the main adapter, and wires pull-to-refresh to Ex_getHttpData.
 * Ex_getHttpData fetches one page and passes it to mAdapter through the refresh helper.
 * Ex_showCity fetches the city list until a popup exists, stores the chosen city in
 * Fragment_TAB1's shared mCityId and refetches. Ex_initRcv has to run first because the other
 * functions use the adapter it creates.
 */
package com.cy.decorate.model

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.Fragment_TAB1
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Rendering
import com.cy.decorate.adapter.Adapter_Tab1_Top
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Home_Banner
import com.q.common_code.entity.Bean_Home_City
import com.q.common_code.entity.Bean_Rendering
import com.q.common_code.popup.app.Popup_Simple_Rcv
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.setColorBlue
import com.q.jack_util.kotlin.t

/**
 * mBaseRecycleView must already be non-null here, or the bindRecycleview call throws a
 * NullPointerException.
 */
fun Fragment_TAB1.Ex_initRcv() {
    setStateBarColorWhite(false)
    //头部view
    mHeadView = LayoutInflater.from(mActivity).inflate(Fragment_TAB1.HEAD_VIEW, null)
    //初始化adapter
    mAdapter =
        Adapter_Fragment1_Decorate_Rendering(mFragment, null).apply {
            bindRecycleview(mBaseRecycleView!!, this)
            setHeaderView(mHeadView)
        }
    //初始化刷新控件
    Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
        // Pull-down and load-more both call the same fetch, which reads the page number from the
        // refresh layout.
        Ex_getHttpData()
    }
    //设置下拉和页面不连贯的颜色 设置与页面一致的背景颜色即可
    mView.setColorBlue()
    mHeadView?.let {
        mBanner = it.findViewById(R.id.home_banner)
        mBaseRecycleView?.setBackgroundResource(com.q.common_code.R.color.background)
        // A successful response only sizes and starts the banner.
        HttpUtil().setRequest(
            mFragment,
            HttpMap.homeBanner
        ).startFragmentMap(object : HttpListener<Bean_Home_Banner>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Home_Banner?) {
                // Posting defers the sizing until layout, when the width is known. Before layout
                // the width is 0, which would give a height of 0. Example: a 1080px-wide banner
                // gets 1080 / 2.63 = 410.6, truncated to 410px.
                mBanner?.post {
                    // 高度按宽度比例 2.63 计算
                    mBanner?.let { banner ->
                        banner.layoutParams = banner.layoutParams?.apply {
                            height = ((mBanner?.width ?: 0) / 2.63f).toInt()
                        }
                    }
                    // Waits 4000 ms between banner pages before starting the rotation.
                    mBanner?.setDelayedTime(4000)
                    mBanner?.start()
                }
            }
        })
        //2、顶部的moduleRcy
        mModuleRcv = it.findViewById(R.id.rcv_tab1_top)
        // This cast throws ClassCastException if mFragment is not a Fragment_TAB1.
        mModuleAdapter = Adapter_Tab1_Top(mFragment as Fragment_TAB1, null)
        mModuleAdapter?.apply {
            val linearLayoutManager = LinearLayoutManager(mActivity)
            // A horizontal layout lets the module entries scroll sideways inside the header.
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            bindRecycleview(mModuleRcv, this, linearLayoutManager)
            isUseEmpty(false)
        }
    }
}

/**
 * No progress dialog is shown. Because the page number comes from the refresh layout's state, one
 * call serves both refresh and load-more.
 */
fun Fragment_TAB1.Ex_getHttpData() {
    HttpUtil().setDialog(false, "", false).setRequest(
        this,
        HttpMap.caseSearch(null, null, getPageNum(mBaseSmartRefreshLayout), null, null, null, 0)
    ).startFragmentMap(object : HttpListener<Bean_Rendering>() {
        override fun on_StateSuccess(url: String?, bean: Bean_Rendering?) {
            // Hands the page's list, which may be null, to the helper, which updates mAdapter
            // according to the refresh layout's state.
            Helper_RecycleView.adapterChange(
                mBaseSmartRefreshLayout,
                mAdapter,
                bean?.data?.data
            )
        }

        override
        fun onFinish(what: Int) {
            // Stops the refresh and load-more indicators once the request finishes.
            mBaseSmartRefreshLayout.finishAll()
            // If page 1 leaves the adapter empty, one bean with id -1 is added. For example, a
            // first page with no results ends with exactly one item in the list.
            if (getPageNum(mBaseSmartRefreshLayout) == 1 && mAdapter?.data?.size == 0)
                mAdapter?.addData(Bean_Rendering.DataBeanX.DataBean().apply { id = -1 })
        }
    })
}


fun Fragment_TAB1.Ex_showCity() {
    // Once the popup exists, it is shown anchored to mBase_back and the function returns without a
    // network call.
    mCityPop?.run {
        showPopupWindow(mBase_back)
        return
    }
    HttpUtil().setRequest(mFragment, HttpMap.homeCity)
        .startFragmentMap(object : HttpListener<Bean_Home_City>() {
            override
            fun on_StateSuccess(url: String?, bean: Bean_Home_City?) {
                //如果没值就取第一个城市并刷新页面
                if (Fragment_TAB1.mCityId.isNullOrBlank()) {
                    //判空
                    val city = bean?.data?.city
                    // Only a non-empty list is used. Its first city supplies the id, name and area
                    // code, and then data is loaded for that city.
                    if (!city.isNullOrEmpty() && bean != null)
                        bean.data?.city?.get(0)?.let {
                            Fragment_TAB1.mCityId = it.codeid.toString()
                            Fragment_TAB1.mCityNmae = it.city_name.toString()
                            Fragment_TAB1.mCityQuhao = it.citycode
                            Ex_getHttpData()//请求网络
                        }
                }

                // The popup is rebuilt and cached on each successful fetch and is displayed by the
                // early-return branch of the next call.
                mCityPop =
                    Popup_Simple_Rcv(
                        mActivity!!,
                        1,//single选择
                        bean?.data?.city, object : SimpleStringCallback3 {
                            override fun onCallback(
                                cityName: String?,
                                cityId: String?,
                                selected: Boolean
                            ) {
                                // Shows the picked name in the title, stores the picked id, closes
                                // the popup and refetches data for that city.
                                mBase_back?.t(cityName)
                                Fragment_TAB1.mCityId = cityId
                                mCityPop?.dismiss()
                                Ex_getHttpData()//获取网络数据
                            }
                        }
                    )
            }
        })
}

private fun Fragment_TAB1.testData(): java.util.ArrayList<String> {
    return arrayListOf(
        "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1571571944294&di=d6d0874a3ab2ada8cbb2e3a5226d1c8a&imgtype=0&src=http%3A%2F%2Fpic27.nipic.com%2F20130228%2F11745467_160645625181_2.jpg",
        "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1571571959680&di=4b2527b1c7ca6ae7ff0063636816e7b9&imgtype=0&src=http%3A%2F%2Fpic19.nipic.com%2F20120317%2F2457331_121738004364_2.jpg",
        "http://img4.cache.netease.com/photo/0001/2011-03-01/6U3BQPRO00AQ0001.jpg"
    )
}
