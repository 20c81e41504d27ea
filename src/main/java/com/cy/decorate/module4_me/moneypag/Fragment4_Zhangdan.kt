/*
 * Bill screen that shows a paged list of transactions filtered by type. initView binds the adapter
 * to the base RecyclerView, wires pull-to-refresh and load-more to getData, and turns the title
 * view into a trigger for a type popup. Picking a type updates the title text, stores the id in
 * mType, and calls autoRefresh, which reruns getData using the page from getPageNum and the
 * current mType. Each response goes to Helper_RecycleView.adapterChange, and onFinish stops the
 * refresh layout.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle

import com.cy.decorate.adapter.Adapter_Fragment_4_Paritculars
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_mingxi
import com.q.common_code.popup.app.Popup_payType_zhangdan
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
class Fragment4_Zhangdan : BaseFragment() {
    companion object {
        fun newInstance(): Fragment4_Zhangdan {
            val args = Bundle()
            val fragment = Fragment4_Zhangdan()
            fragment.arguments = args
            return fragment
        }
    }

    internal var mAdapter: Adapter_Fragment_4_Paritculars? = null
    // Type filter sent with every list request. It stays 0 until a choice is made in the popup.
    var mType = 0
    // The popup is built on the first tap and reused on later taps.
    internal var mPop: Popup_payType_zhangdan? = null
    override fun initView(mBundle: Bundle) {
        settitleText("账单", "")
        mAdapter = Adapter_Fragment_4_Paritculars(this, null)
        // mAdapter was assigned on the line above, so the !! refers to that instance.
        mBaseRecycleView?.let { bindRecycleview(it, mAdapter!!) }
        // getData is passed in as the callback for both refresh and load more.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout, { getData() })

        tv_paritculars_top.setOnClickListener { _ ->
            when {
                mPop == null ->
                    mPop = Popup_payType_zhangdan(
                        mActivity,
                        object : Popup_payType_zhangdan.OnPayTypeClickListener {
                            override fun onClick(id: Int, s: String) {
                                tv_paritculars_top.t(s)
                                mType = id
                                // Refreshing through the layout reruns getData with the newly
                                // chosen mType.
                                mBaseSmartRefreshLayout?.autoRefresh()
                            }
                        })
                else -> {
                }
            }
            mPop?.showPopupWindow()
        }
    }


    override fun getData() {
        // The page number is read from the refresh layout's current state.
        HttpUtil().setRequest(this, HttpMap.zhangdanList(getPageNum(mBaseSmartRefreshLayout), mType))
            .startFragmentMap(object : HttpListener<Bean_mingxi>() {
                override fun on_StateSuccess(url: String?, bean: Bean_mingxi?) {
                    // Passes the nested data list, which may be null, to adapterChange along with
                    // the layout it should update.
                    Helper_RecycleView.adapterChange(
                        mBaseSmartRefreshLayout,
                        mAdapter,
                        bean?.data?.data
                    )
                }

                override fun onFinish(what: Int) {
                    super.onFinish(what)
                    // Ends the layout's refresh or load-more indicator once the request finishes.
                    mBaseSmartRefreshLayout?.let { finishAll(it) }
                }
            })
    }
}
