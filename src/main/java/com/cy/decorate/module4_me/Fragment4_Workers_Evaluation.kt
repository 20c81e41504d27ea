/*
 * Lists the evaluations of one worker, whose id is passed in the "ID" argument. initView binds the
 * adapter to the base list and registers getData as the refresh callback. getData requests one
 * page and puts the result in the title count and the adapter. onFinish then ends the refresh
 * state.
 */
package com.cy.decorate.module4_me

import android.os.Bundle

import com.cy.decorate.adapter.Adapter_Fragment4_Evaluation_vp1
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_MyEvaluation
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(R.layout.fragment_3)
class Fragment4_Workers_Evaluation : BaseFragment() {

    var mAdapter: Adapter_Fragment4_Evaluation_vp1? = null
    override fun initView(mBundle: Bundle) {
        settitleText("评价", "")
        val adapter_Fragment4_Evaluation_vp1 = Adapter_Fragment4_Evaluation_vp1(false, mFragment, null)
        bindRecycleview(mBaseRecycleView, adapter_Fragment4_Evaluation_vp1)
        mAdapter = adapter_Fragment4_Evaluation_vp1
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            getData()
        }
    }

    override fun getData() {
        // The worker id defaults to 0 if "ID" is missing. The page number comes from the refresh
        // layout, or is 0 when that layout is null.
        HttpUtil().setRequest(this, HttpMap.getPingjiaWorker(mBundle.getInt("ID"), mBaseSmartRefreshLayout?.let { getPageNum(it) } ?: 0)).startFragmentMap(object :
                HttpListener<Bean_MyEvaluation>() {
                override fun on_StateSuccess(url: String?, bean: Bean_MyEvaluation?) {
                    val data = bean?.data?.data

                    // When the data is null, the title and the list keep their old content.
                    if (data != null) {
                        // The count is the number of items in this response only, for example 10
                        // for a page of ten, not a total over all pages.
                        settitleText("评价(" + data.size + ")", "")
                        Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, data)
                    }

                }

                override fun onFinish(what: Int) {
                    super.onFinish(what)
                    // The refresh state is ended here rather than in on_StateSuccess, so it also
                    // ends when the data is null.
                    finishAll(mBaseSmartRefreshLayout)
                }
            })
    }

    companion object {
        fun newInstance(workerId: Int): Fragment4_Workers_Evaluation {
            val fragment4Evaluation = Fragment4_Workers_Evaluation()
            val args = Bundle()
            // The key must match the "ID" read in getData.
            args.putInt("ID", workerId)
            fragment4Evaluation.setArguments(args)
            return fragment4Evaluation
        }
    }
}
