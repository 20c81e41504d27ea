/*
 * Help center list for one category id, loaded page by page. newInstance stores the id in the
 * arguments, and initView reads it back before wiring pull-to-refresh to getData and binding an
 * adapter that starts empty. getData asks for the page number derived from the refresh layout's
 * state, merges the response's nested list into the adapter, and ends the refresh or load
 * indicators in onFinish.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_4_Help
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_HelpCenter2
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(R.layout.fragment_4_help)
class Fragment4_HelpCenter : BaseFragment() {

    private var mAdapter: Adapter_4_Help? = null
    var mId: Int = 0

    companion object {
        fun newInstance(id: Int) = Fragment4_HelpCenter().apply {
            arguments = Bundle().apply {
                // initView reads the value back with this same "id" key; if it were absent, getInt
                // would return 0.
                putInt("id", id)
            }
        }
    }

    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)
        mId = mBundle!!.getInt("id")
        mView?.setBackgroundResource(R.color.white)
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            getData()
        }
        // Starts with null data; rows arrive only through adapterChange in getData.
        val help = Adapter_4_Help(null)
        bindRecycleview(mBaseRecycleView, help)
        mAdapter = help

    }

    override fun getData() {
        // The page number comes from the refresh layout, so a pull-down and a load-more request
        // different pages of the same id.
        HttpUtil().setRequest(this, HttpMap.helpList(getPageNum(mBaseSmartRefreshLayout), mId)).setDialog(true, "", false)
                .startFragmentMap(object : HttpListener<Bean_HelpCenter2>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_HelpCenter2?) {
                        Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.data)
                    }

                    override fun onFinish(what: Int) {
                        super.onFinish(what)
                        // Stopping the indicators in onFinish rather than on_StateSuccess keeps
                        // them apart from the success path, which only updates the list.
                        finishAll(mBaseSmartRefreshLayout)
                    }
                })
    }

    fun showBottomView(position: Int) {
    }
}
