/*
 * Extension functions on Fragment1_Rendering that drive a paged list of case-search results and
 * the filter panel that re-queries it. Ex_initRcv binds the adapter and registers a load callback
 * that repeats the last query. Ex_getHttpData saves the filter values on the fragment, so later
 * loads reuse them. Ex_getSearch fetches the filter options and wires the panel's selections back
 * into Ex_getHttpData. Ex_initRcv must run first so mAdapter is set before results arrive.
 */
package com.cy.decorate.module1_decorate.model

import android.view.View
import android.widget.LinearLayout
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Rendering
import com.cy.decorate.module1_decorate.rendering.Fragment1_Rendering
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Decorate_Search
import com.q.common_code.entity.Bean_Rendering
import com.q.common_code.helper.Helper_Screen3
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.setPageNum

fun Fragment1_Rendering.Ex_initRcv(){
    val adapter = Adapter_Fragment1_Decorate_Rendering(mFragment,null)
    // The !! throws if mBaseRecycleView is still null.
    bindRecycleview(mBaseRecycleView!!, adapter)
    mAdapter = adapter
    // The callback passes isRefresh false, so the page number kept on the refresh layout is left
    // as it is and the stored filters are reused.
    Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
        Ex_getHttpData(false,mStype,mRoom,mSize,mCost,mtype1)
    }
}
fun Fragment1_Rendering.Ex_getHttpData(isRefresh:Boolean,style:String?,room:String?,size:String?,cost:String?,type1:Int){
    // These fields are what the initSmart callback reads, so they must be saved before any
    // request.
    mStype = style
    mRoom = room
    mSize = size
    mCost = cost
    mtype1 = type1
    // The page is reset to 1 only on refresh, and getPageNum below reads it after that reset.
    if (isRefresh){
        setPageNum(mBaseSmartRefreshLayout, 1)
    }
    HttpUtil().setRequest(this,HttpMap.caseSearch(null, cost,getPageNum(mBaseSmartRefreshLayout),style, room, size,type1))
        .startFragmentMap(object : HttpListener<Bean_Rendering>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Rendering?) {
                // The inner data list, which may be null, goes to adapterChange with the refresh
                // layout and adapter.
                Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,
                    mAdapter,
                    bean?.data?.data
                )
            }

            override fun onFinish(what: Int) {
                // Ends the refresh layout's loading state once the request finishes.
                finishAll(mBaseSmartRefreshLayout)
            }
        })
}

/**
 * The `!!` on isRefresh and type throws if Helper_Screen3 passes null.
 */
fun Fragment1_Rendering.Ex_getSearch(){
    HttpUtil().setRequest(mFragment,HttpMap.companySearch("1"))
        .startFragmentMap(object : HttpListener<Bean_Decorate_Search>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Decorate_Search?) {
                mHelpScreen = Helper_Screen3(
                    mView?.findViewById<View>(com.q.common_code.R.id.ll_inc_screen2),
                    view!!.findViewById<LinearLayout>(com.jack.ma.decorate.R.id.ll_dr_father)
                ) { isRefresh, style, room, size, cost, type ->
                    Ex_getHttpData(isRefresh!!, style, room, size, cost, type!!)
                }
                // If bean or its data is null, the helper still exists but its lists are never set
                // up.
                bean?.data?.let {data ->
                    // Append an "all" option to every filter list
                    data.style.add(Bean_Decorate_Search.DataBean.StyleBean().apply {
                        // Each added entry has id 0 and goes at the end of its list.
                        id = 0
                        name = "全部"
                    })
                    data.house.add(Bean_Decorate_Search.DataBean.HouseBean().apply {
                        id = 0
                        house_name = "全部"
                    })
                    data.square_metre.add(Bean_Decorate_Search.DataBean.SquareMetreBean().apply {
                        id = 0
                        name = "全部"
                    })
                    data.cost.add(Bean_Decorate_Search.DataBean.CostBean().apply {
                        id = 0
                        name = "全部"
                    })
                    mHelpScreen?.initRcv(
                        data.style,
                        data.house,
                        data.square_metre,
                        data.cost
                    )
                }
            }
        })
}
