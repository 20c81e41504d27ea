/*
 * Extensions for one order-list child fragment. Ex_initRcv creates the adapter, stores it in
 * mAdapter and hooks the refresh layout to Ex_getHttpData, so it must run before any fetch.
 * Ex_getHttpData checks login, loads one page of orders into mAdapter, and then asks the parent
 * fragment to refresh its counts.
 */
package com.cy.decorate.module2_order.model

import com.cy.decorate.MainFragment
import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.module2_order.Fragment2_OrderList_Father
import com.cy.decorate.module2_order.Fragment2_OrderList_Son
import com.ma.jack.library_login.Activity_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Order_List
import com.q.jack_util.Const
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.getPageNum
import com.q.jack_util.finishAll
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

fun Fragment2_OrderList_Son.Ex_initRcv() {
    // 每个 fragment 都使用的 adapter
    val adapter = Adapter_Fragment_2_OrderList(this, mType, mIsMeSend, null)
    bindRecycleview(mBaseRecycleView!!, adapter)//关联 recycleview
    mAdapter = adapter
    // Refresh and load-more both call Ex_getHttpData; the page number then comes from getPageNum
    // on the same layout.
    Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
        Ex_getHttpData()
    }
}

fun Fragment2_OrderList_Son.Ex_getHttpData() {
    // 未登录时跳转登录页并切回首页
    if (Const.Value.token.isNullOrEmpty()) {
        toastLong("请先登录")
        Activity_Login.Launch(mActivity)
        val fragment = mActivity?.findFragment(MainFragment::class.java)
        (fragment as MainFragment).changeIndex(MainFragment.FIRST)
        return
    }
    // 类型 5-8 对应接口的 1-4
    var type=if ( mType>4) mType-4 else mType;
    HttpUtil()
        .setRequest(this, HttpMap.getOrderList("$type"
            , getPageNum(mBaseSmartRefreshLayout), if (mIsMeSend) "1" else "2"))
        .setDialog(isSupportVisible, "", true)
        .startFragmentMap(object : HttpListener<Bean_Order_List>() {
            override fun on_StateSuccess(dataUrl: String?, bean: Bean_Order_List?) {
                Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter
                    , bean?.data?.data
                )
                if (parentFragment is Fragment2_OrderList_Father) {//可能是被包含的fragment
                    (parentFragment as Fragment2_OrderList_Father).updateCount()
                }
            }

            override fun onFinish(what: Int) {
                // The refresh and load-more state is ended here through finishAll, apart from the
                // success branch.
                finishAll(mBaseSmartRefreshLayout)
            }
        })
}
