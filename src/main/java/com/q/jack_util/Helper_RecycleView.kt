/*
 * Drives paged loading for a SmartRefreshLayout bound to a BaseQuickAdapter. initSmart stores a
 * RefreshBean in the layout and wires a listener that changes its page number and then calls
 * getData. The caller's getData hands the fetched list to adapterChange, which replaces the
 * adapter data on page 1 and appends it on later pages. initSmart must run before adapterChange,
 * or reading the page state throws.
 */
package com.q.jack_util

import android.os.Handler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class Helper_RecycleView {
    companion object {
        var COMMON_LIMIT_SIZE = 10
            private set
        fun initSmart(mRefreshLayout: SmartRefreshLayout?, getData: () -> Unit) {
            mRefreshLayout?.setPageBean(getData)
        }

        fun <T> adapterChange(mRefreshLayout: SmartRefreshLayout?, mAdapter: BaseQuickAdapter<T, *>?, list: List<T>?) {
            adapterChange(true, true, mRefreshLayout, mAdapter, list)
        }

        fun <T> adapterChange(isRefresh: Boolean, isMore: Boolean, mRefreshLayout: SmartRefreshLayout?, mAdapter: BaseQuickAdapter<T, *>?, list: List<T>?) {
            mRefreshLayout?.setEnableRefresh(isRefresh)
            mRefreshLayout?.setEnableLoadMore(isMore)
            // The page number read here is the one the createListener callbacks changed, shared
            // through the layout's tag.
            mRefreshLayout?.getPageBean()?.let {
                if (it.page == 1) {
                    mAdapter?.setNewData(list?.toMutableList())
                    if (isMore)
                        mRefreshLayout.setEnableLoadMore(true)
                } else {
                    if (list != null && mAdapter != null)
                        mAdapter.addData(list)
                }

                // Fewer items than a full page: no more data to load
                if (list?.size ?: 0 < COMMON_LIMIT_SIZE) Handler().postDelayed(Runnable {
                    mRefreshLayout.setEnableLoadMore(false)
                }, if (it.page == 1) 0L else 1000L)
                // An empty later page rolls the counter back, so an empty page 3 leaves 2 and the
                // next load-more asks for page 3 again.
                if (list != null && list.size == 0 && it.page > 1) it.page -= 1
            }
        }

        /**
         * Refresh resets the page to 1 and load-more advances it before getData runs, so getData
         * reads the new page.
         */
        fun createListener(refreshBean: RefreshBean, getData: () -> Unit) = object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshBean.page += 1
                getData.invoke()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshBean.page = 1
                getData.invoke()
            }
        }
    }

     class RefreshBean(var page: Int) {
        var listener: OnRefreshLoadMoreListener? = null
    }
}
