/*
 * Shows a paged list of hot goods in a refreshable list. initView binds Adapter_Search_Goods to
 * the base recycler view and registers getData as the refresh layout's load callback. getData
 * requests the hot-goods endpoint for a page number taken from that layout. It passes the returned
 * product array to Helper_RecycleView.adapterChange, then calls finishAll on the layout when the
 * request finishes.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle

import com.cy.decorate.adapter.Adapter_Search_Goods
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Search_Goods
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(R.layout.fragment_3)
class Fragment_Hot_Goods : BaseFragment() {

    companion object {
        /**
         * The fragment gets an empty Bundle, so its arguments are non-null but carry no values.
         */
        fun newInstance(): Fragment_Hot_Goods {
            val fragment =
                Fragment_Hot_Goods()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /***************************************************/

    //adapter
    internal var mAdapter: Adapter_Search_Goods? = null


    override fun initView(mBundle: Bundle) {
        settitleText("推荐商品", "")
        val adapter = Adapter_Search_Goods(mFragment, null)
        bindRecycleview(mBaseRecycleView!!, adapter)
        // mAdapter is set before initSmart registers getData, so success callbacks have an adapter
        // to update.
        mAdapter = adapter
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            getData()
        }

    }

    override fun getData() {
        HttpUtil()
            .setRequest(
                this,
                HttpMap.hotGoods(getPageNum(mBaseSmartRefreshLayout))
            )
            .startFragmentMap(object : HttpListener<Bean_Search_Goods?>() {
                override fun on_StateSuccess(
                    url: String?,
                    bean: Bean_Search_Goods?
                ) {
                    // If bean or bean.data is null, the safe calls pass null as the product list.
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,mAdapter,bean?.data?.array_product)
                }

                override fun onFinish(what: Int) {
                    finishAll(mBaseSmartRefreshLayout)
                }
            })
    }


}
