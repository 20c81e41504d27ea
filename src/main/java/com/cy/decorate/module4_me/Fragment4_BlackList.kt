/*
 * Shows the blocked-user list page by page. initView binds the adapter to the base class's
 * RecyclerView and wires the refresh layout so each refresh or load-more calls getData again.
 * getData asks for the page number derived from the refresh layout and hands the inner list to
 * Helper_RecycleView.adapterChange. onFinish then stops the refresh layout's indicators.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Fragment_4_Black
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Black
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.setRefreshLoadMore

@BindLayout(R.layout.fragment_4_black)
class Fragment4_BlackList : BaseFragment() {
    companion object {
        fun newInstance(): Fragment4_BlackList {
            val fragment4BlackList = Fragment4_BlackList()
            fragment4BlackList.arguments = Bundle()
            return fragment4BlackList
        }
    }

    internal var mAdapter: Adapter_Fragment_4_Black? = null
    override fun initView(mBundle: Bundle) {
        settitleText("黑名单","")
        // The adapter starts with null data, and rows arrive only through adapterChange.
        mAdapter = Adapter_Fragment_4_Black(this, null)
        mBaseRecycleView?.let { bindRecycleview(it, mAdapter!!) }
        // This callback is what re-runs getData, so pull-to-refresh and paging both go through the
        // same request.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { getData() }
        mBaseSmartRefreshLayout?.setRefreshLoadMore(false)
    }




    override fun getData() {
        HttpUtil().setRequest(this, HttpMap.blackList(getPageNum(mBaseSmartRefreshLayout))).startFragmentMap(object : HttpListener<Bean_Black?>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Black?) {
                // bean?.data?.data may be null, and adapterChange receives it as is together with
                // the refresh layout, which decides the page.
                Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.data)

            }
            // The refresh layout is reset here rather than in on_StateSuccess, so its indicators
            // also stop after a request that does not succeed.
            override fun onFinish(what: Int) {
                mBaseSmartRefreshLayout.finishAll()
            }
        })
    }
}
