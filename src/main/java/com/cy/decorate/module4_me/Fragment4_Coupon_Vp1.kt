/*
 * Shows a paged list of coupons of one type in a RecyclerView with pull-to-refresh. newInstance
 * stores the type in the arguments. initView reads it back, builds the adapter with it, and wires
 * the refresh layout so its callback runs getData. getData requests the page number the refresh
 * layout reports from HttpMap.couponList and hands the returned list to
 * Helper_RecycleView.adapterChange, which updates mAdapter.
 */
package com.cy.decorate.module4_me

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.cy.decorate.adapter.Adapter_Fragment4_Coupon_vp1
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Coupon_List
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(com.q.jack_util.R.layout.include_rcv)
class Fragment4_Coupon_Vp1 : BaseFragment() {
    /**
     * Read from the "TYPE" argument; Bundle.getInt yields 0 when the key is absent, so a fragment
     * built without newInstance asks for type 0.
     */
    private var mType = 0
    var mAdapter: Adapter_Fragment4_Coupon_vp1? = null

    override fun initView(mBundle: Bundle) {
        mType = mBundle.getInt("TYPE")
        mBaseSmartRefreshLayout?.setBackgroundResource(com.q.common_code.R.color.background)
        mBaseRecycleView?.setBackgroundResource(com.jack.ma.decorate.R.color.white)

        mAdapter = Adapter_Fragment4_Coupon_vp1(mType, mFragment, null).apply {
            // The !! throws if the base layout supplied no RecyclerView, so initView must run
            // after the base class has bound its views.
            bindRecycleview(mBaseRecycleView!!, this, LinearLayoutManager(mActivity))
        }

        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            getData()
        }
    }


    override fun getData() {
        HttpUtil().setRequest(this, HttpMap.couponList(mBaseSmartRefreshLayout.getPageNum(), mType))
                .setDialog(false, "", false)
                .startFragmentMap(object : HttpListener<Bean_Coupon_List>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Coupon_List?) {
                        // When the response lacks the nested data field, null is passed on to
                        // adapterChange rather than the update being skipped.
                        Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.data)
                    }

                    override fun onFinish(what: Int) {
                        super.onFinish(what)
                        // The refresh layout is closed from onFinish, not from the success branch.
                        mBaseSmartRefreshLayout.finishAll()
                    }
                })
    }

    companion object {
        fun newInstance(type: Int): Fragment4_Coupon_Vp1 {
            val vp = Fragment4_Coupon_Vp1()
            val bundle = Bundle()
            // The key must match the one initView reads, or the type silently falls back to 0.
            bundle.putInt("TYPE", type)
            vp.arguments = bundle
            return vp
        }
    }
}
