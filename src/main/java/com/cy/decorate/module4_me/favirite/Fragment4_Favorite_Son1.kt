/*
 * Shows a paged list fetched from HttpMap.collection_product inside the first tab of
 * Fragment4_Favorite. initView hides the app bar, binds an Adapter_Favorite_Son1 to the base
 * RecyclerView and routes the refresh layout's gestures to getData. getData asks for the page that
 * getPageNum reads from the refresh layout, passes the returned list and the same layout to
 * Helper_RecycleView.adapterChange, and then closes the layout in onFinish.
 */
package com.cy.decorate.module4_me.favirite

import android.os.Bundle
import android.view.View
import com.cy.decorate.adapter.Adapter_Favorite_Son1
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Favorite_Son1
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(R.layout.fragment_3)
class Fragment4_Favorite_Son1 : BaseFragment() {

    /**
     * Stays null until initView runs, so a response that arrives before then reaches adapterChange
     * with a null adapter.
     */
    internal var mAdapter: Adapter_Favorite_Son1? = null
    var mId = 0

    override fun initView(mBundle: Bundle) {
        // The hosting Fragment4_Favorite already sets the title, so this page's own app bar is
        // hidden.
        mBase_AppBar?.visibility = View.GONE
        val adapter = Adapter_Favorite_Son1(mFragment, null)
        bindRecycleview(mBaseRecycleView!!, adapter)
        mAdapter = adapter
        // Both gesture paths end in getData, so the page number is taken from the layout's state
        // at the time of the request.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { getData() }
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        // The first visibility callback only clears mIsFirst; each later return to this tab, for
        // example after switching back from the second tab, triggers a reload.
        if (mIsFirst) {
            mIsFirst = false
            return
        }
        getData()
    }

    override fun getData() {
        HttpUtil()
                .setRequest(this, HttpMap.collection_product(getPageNum(mBaseSmartRefreshLayout)))
                .startFragmentMap(object : HttpListener<Bean_Favorite_Son1>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Favorite_Son1?) {
                        // When data or list is missing, null is passed on rather than the call
                        // being skipped.
                        Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.list)
                    }

                    override fun onFinish(what: Int) {
                        // Closing the refresh state here instead of in on_StateSuccess keeps it
                        // independent of the success path.
                        finishAll(mBaseSmartRefreshLayout)
                    }
                })
    }


    companion object {
        fun newInstance(): Fragment4_Favorite_Son1 {
            val fragment = Fragment4_Favorite_Son1()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
