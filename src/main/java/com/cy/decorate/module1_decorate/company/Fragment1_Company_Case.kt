/*
 * Shows a paged list of one company's cases, loaded from the server page by page. newInstance
 * stores the company id in the arguments. initView builds an empty adapter and registers getData
 * as the refresh layout's load callback. getData reads the id back, requests the page the layout
 * is on and merges the rows into the adapter.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Anli
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Zhuangxiugongsuoanli
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(R.layout.fragment_3)
class Fragment1_Company_Case:BaseFragment() {
    internal var mAdapter: Adapter_Fragment1_Decorate_Anli? =null

    companion object {
        fun newInstance(id: Int): Fragment1_Company_Case {
            val args = Bundle()
            // The key "ID" must match the one getData reads back.
            args.putInt("ID", id)
            val fragment = Fragment1_Company_Case()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("装修案例", "")
        mAdapter = Adapter_Fragment1_Decorate_Anli(mFragment, null).apply {
            bindRecycleview(mBaseRecycleView!!,this)
        }
        // Each refresh or load-more fires getData, which reuses the same adapter.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { getData() }
    }

    override fun getData() {
        // If "ID" is absent, getInt yields 0, and 0 is then sent as the company id.
        HttpUtil().setRequest(mFragment,
            HttpMap.companyCase(mBundle.getInt("ID"), getPageNum(mBaseSmartRefreshLayout)))
            .startFragmentMap(object : HttpListener<Bean_Zhuangxiugongsuoanli>() {
                override fun on_StateSuccess(url: String?, bean: Bean_Zhuangxiugongsuoanli?) {
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,
                        mAdapter,bean?.data?.data)
                }
            })
    }
}
