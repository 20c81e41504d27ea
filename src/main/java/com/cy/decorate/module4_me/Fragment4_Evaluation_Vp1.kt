/*
 * Lists evaluations in a paged RecyclerView, either those the user wrote or those the user
 * received, as chosen by the "IS" flag. initView reads the flag, hides the app bar when the parent
 * is the tabbed Fragment4_Evaluation_List, creates the adapter and hooks getData to the refresh
 * layout. getData requests one page through HttpMap.getPingjiaMy. On a non-null list it shows the
 * list's size in the title and passes the list to adapterChange.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import android.view.View

import com.cy.decorate.adapter.Adapter_Fragment4_Evaluation_vp1
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_MyEvaluation
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(com.jack.ma.decorate.R.layout.fragment_3)
class Fragment4_Evaluation_Vp1 : BaseFragment() {
    var mIsMe = false
    var mAdapter: Adapter_Fragment4_Evaluation_vp1? = null

    override fun initView(mBundle: Bundle) {
        mIsMe = mBundle.getBoolean("IS")

        // Inside the tab host the parent already supplies the tabs, so this page's own app bar is
        // hidden.
        if (parentFragment is Fragment4_Evaluation_List) {
            mBase_AppBar?.visibility = View.GONE
        }
        settitleText("评价", "")

        mAdapter = Adapter_Fragment4_Evaluation_vp1(mIsMe , mFragment , null).apply {
            bindRecycleview(mBaseRecycleView, this)
        }

        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            getData()
        }
    }

    override fun getData() {
        // True maps to request type 1 and false to 2; if the refresh layout is null, the page
        // number falls back to 0.
        HttpUtil().setRequest(this, HttpMap.getPingjiaMy(if (mIsMe) 1 else 2, mBaseSmartRefreshLayout?.getPageNum() ?: 0))
                .startFragmentMap(object : HttpListener<Bean_MyEvaluation>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_MyEvaluation?) {
                        // A missing list skips both the title and the adapter update.
                        bean?.data?.data?.let {
                            // The count is the size of the page just returned, so ten rows show as
                            // 评价(10) rather than a running total.
                            settitleText("评价(${it.size})", "")
                            Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout , mAdapter , it)
                        }
                    }

                    override fun onFinish(what: Int) {
                        super.onFinish(what)
                        mBaseSmartRefreshLayout.finishAll()
                    }
                })
    }

    companion object {
        fun newInstance(isMe: Boolean): Fragment4_Evaluation_Vp1 {
            val vp = Fragment4_Evaluation_Vp1()
            val bundle = Bundle()
            // The key must match the "IS" read in initView.
            bundle.putBoolean("IS", isMe)
            vp.arguments = bundle
            return vp
        }
    }
}
