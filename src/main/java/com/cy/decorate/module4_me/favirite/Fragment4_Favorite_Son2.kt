/*
 * Shows a paged list fetched from HttpMap.collection_store inside the second tab of
 * Fragment4_Favorite. The flow mirrors Fragment4_Favorite_Son1: initView hides the app bar, binds
 * an Adapter_Favorite_Son2 and routes refresh gestures to getData. getData requests the page
 * number derived from the refresh layout, hands the result to Helper_RecycleView.adapterChange and
 * closes the layout in onFinish.
 */
package com.cy.decorate.module4_me.favirite

import android.os.Bundle
import android.view.View
import com.cy.decorate.adapter.Adapter_Favorite_Son2
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Favorite_Son2
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(R.layout.fragment_3)
class Fragment4_Favorite_Son2 : BaseFragment() {

    /**
     * Null until initView assigns it; the success callback reads this field rather than a local.
     */
    internal var mAdapter: Adapter_Favorite_Son2? = null
    var mId = 0

    override fun initView(mBundle: Bundle) {
        mBase_AppBar?.visibility = View.GONE
        // Unlike Fragment4_Favorite_Son1, which passes mFragment, this adapter receives the
        // fragment itself.
        val adapter = Adapter_Favorite_Son2(this, null)
        bindRecycleview(mBaseRecycleView!!, adapter)
        mAdapter = adapter
        // Pull and load gestures both call getData, and the page to fetch is read from the layout
        // when each request starts.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { getData() }
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        // The first onSupportVisible only resets mIsFirst; any later time the tab becomes visible
        // again reloads the store list.
        if (mIsFirst) {
            mIsFirst = false
            return
        }
        getData()
    }

    override fun getData() {
        HttpUtil()
                .setRequest(this, HttpMap.collection_store(getPageNum(mBaseSmartRefreshLayout)))
                .startFragmentMap(object : HttpListener<Bean_Favorite_Son2>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Favorite_Son2?) {
                        // A null data or list in the response is passed through to adapterChange
                        // unchanged.
                        Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.list)
                    }

                    override fun onFinish(what: Int) {
                        // The refresh layout is finished here, outside the success callback, so
                        // ending the loading state does not depend on a successful response.
                        finishAll(mBaseSmartRefreshLayout)
                    }
                })
    }


    companion object {
        fun newInstance(): Fragment4_Favorite_Son2 {
            val fragment = Fragment4_Favorite_Son2()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
