/*
 * Extension functions that give Fragment_TAB3 a paged pull-to-refresh list: Ex_initRcv creates the
 * adapter and registers Ex_getHttpData as the refresh layout's load callback, and Ex_getHttpData
 * requests a page for the current user and feeds the returned rows into that same adapter.
 */
package com.cy.decorate.model

import com.cy.decorate.Fragment_TAB3
import com.cy.decorate.adapter.Adapter_Fragment3
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Tab3Message
import com.q.jack_util.Const
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

fun Fragment_TAB3.Ex_initRcv() {
    setStateBarColorWhite(false)
    // The adapter starts with no data, so rows only arrive through adapterChange after a request
    // succeeds.
    mAdapter = Adapter_Fragment3(null).apply {
        // The `!!` throws if the RecyclerView is not bound yet, so this must run after the view
        // exists.
        bindRecycleview(mBaseRecycleView!!,this)
    }
    Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { Ex_getHttpData() }
}


fun Fragment_TAB3.Ex_getHttpData() {
    isInitialize = true
    // The page number is read from the refresh layout's state on each call.
    HttpUtil().setRequest(this,
        HttpMap.getTab3(Const.userInfo?.id.toString(), getPageNum(mBaseSmartRefreshLayout)))
        .setDialog(false,"",false)
        .startFragmentMap(object : HttpListener<Bean_Tab3Message>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Tab3Message?) {
                Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,
                    mAdapter,bean?.data?.data)
            }
            override fun onFinish(what: Int) {
                finishAll(mBaseSmartRefreshLayout)
            }
        })
}
