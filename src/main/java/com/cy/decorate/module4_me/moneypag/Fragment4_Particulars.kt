/*
 * Shows a paged list of money-record entries that a pay-type popup can filter. initView builds the
 * adapter and wires pull-to-refresh to getData. Tapping the top label opens the popup. A choice
 * there stores its position in mType and starts a refresh. getData then sends the page number and
 * mType and hands the returned list to the adapter.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Fragment_4_Paritculars
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_mingxi
import com.q.common_code.popup.app.Popup_payType
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import kotlinx.android.synthetic.main.fragment_4_paritculars.*

@BindLayout(R.layout.fragment_4_paritculars)
class Fragment4_Particulars : BaseFragment() {
    // Created in initView with no data; getData's success callback fills it through
    // Helper_RecycleView.adapterChange, so initView must run before any request returns.
    internal var mAdapter: Adapter_Fragment_4_Paritculars ?= null
    private var mPop: Popup_payType ?= null
    // Filter sent with every request; it starts at 0 and otherwise holds the position last chosen
    // in the popup.
    var mType = 0

    companion object {
        fun newInstance(): Fragment4_Particulars {
            val args = Bundle()
            val fragment =
                Fragment4_Particulars()
            fragment.arguments = args
            return fragment
        }
    }


    override fun initView(mBundle: Bundle) {
        settitleText("明细", "")
        mAdapter = Adapter_Fragment_4_Paritculars(this, null)
        mBaseRecycleView?.let { bindRecycleview(it, mAdapter!!) }
        // getData is passed as the refresh callback, so each refresh or load-more gesture issues a
        // new request.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { getData() }
        tv_paritculars_top.setOnClickListener {
            // The popup is built on the first tap and reused, so its listener is attached only
            // once.
            if (mPop == null)
                mPop = Popup_payType(mActivity, object : Popup_payType.OnPayTypeClickListener {
                    override fun onClick(position: Int, content: String) {
                        tv_paritculars_top.t(content)
                        // mType is set before autoRefresh so that the request the refresh starts
                        // already carries the new filter.
                        mType = position
                        mBaseSmartRefreshLayout?.autoRefresh()
                    }
                })
            mPop?.showPopupWindow()
        }
    }


    override fun getData() {
        // The page number comes from the refresh layout's own state, which keeps paging in step
        // with refresh versus load-more.
        HttpUtil().setRequest(this, HttpMap.mingxi(mBaseSmartRefreshLayout.getPageNum(), mType))
            .startFragmentMap(object : HttpListener<Bean_mingxi>() {
                override fun on_StateSuccess(url: String?, bean: Bean_mingxi?) {
                    // The nested list can be null when the body or its data is missing; it is
                    // passed on unchanged.
                    Helper_RecycleView.adapterChange(
                        mBaseSmartRefreshLayout,
                        mAdapter,
                        bean?.data?.data
                    )
                }

                override fun onFinish(what: Int) {
                    super.onFinish(what)
                    // Ends the refresh layout's refresh and load indicators once the request's
                    // finish callback runs.
                    mBaseSmartRefreshLayout?.finishAll()
                }
            })
    }


}
