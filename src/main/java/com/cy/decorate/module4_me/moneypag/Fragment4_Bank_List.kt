/*
 * Shows the user's bank cards in a recycler view that getData fills. It works as a management
 * page, or as a selection page when "isresult" is true, where the add action moves from the bottom
 * button to a title icon. Both routes open Fragment4_Bank_Add. The list reloads each time the page
 * becomes visible again after the first time. When the loaded list is empty, it sets a fragment
 * result carrying null data under result_code.
 */
package com.cy.decorate.module4_me.moneypag

import android.os.Bundle
import android.view.View

import com.cy.decorate.adapter.Adapter_Fragment_4_BankList
import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.entity.Bean_BankList
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.setRefreshLoadMore
import kotlinx.android.synthetic.main.fragment_4_banklist.*

@BindLayout(R.layout.fragment_4_banklist)
class Fragment4_Bank_List: BaseFragment(){
    var mIsResult = false
    internal var mAdapter: Adapter_Fragment_4_BankList? = null
    override fun initView(mBundle: Bundle) {
        // A missing key reads as false, so the page defaults to management mode.
        mIsResult  = mBundle.getBoolean("isresult")
        settitleText(if (mIsResult)"选择银行卡" else "银行卡管理","")
        if (mIsResult){
            bt_banklist.visibility = View.GONE
            setTitle2Image(com.q.jack_util.R.mipmap.add,0)
            mBase_Title2?.setOnClickListener {
                baseStart(Fragment4_Bank_Add.newInstance())
            }
        }
        // The adapter is created with no data; getData later replaces its contents through
        // setNewData.
        mAdapter = Adapter_Fragment_4_BankList(this, null)
        mBaseRecycleView?.let { bindRecycleview(it, mAdapter!!) }
        // Pull-to-refresh and load-more are both turned off, so reloading depends on
        // onSupportVisible.
        mBaseSmartRefreshLayout?.setRefreshLoadMore(false)
        bt_banklist.setOnClickListener {
            baseStart(Fragment4_Bank_Add.newInstance())
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        hideInput()
        // Reload the list each time the page becomes visible again, but not on the first pass
        if (mIsFirst) {
            mIsFirst = false
            return
        }
        // This covers the return from Fragment4_Bank_Add, so a newly added card appears in the
        // list.
        getData()
    }
    override fun getData() {
        HttpUtil().setRequest(this,Method_Login.mHelper_HttpMap.bankCard()).startFragmentMap(object : HttpListener<Bean_BankList>(){
            override fun on_StateSuccess(url: String?, bean: Bean_BankList?) {
                mAdapter?.setNewData(bean?.data)
                // The check covers both a null bean and an empty list, so a caller waiting for a
                // selection receives a null "data" entry.
                if (bean?.data.isNullOrEmpty()){
                    setFragmentResult(result_code,Bundle().apply {
                        putSerializable("data",null)
                    })
                }
            }
        })
    }

    companion object {
        /**
         * Callers see this as fixed at 1, since the setter is private.
         */
        var result_code = 1
            private set
        fun newInstance(isResult: Boolean) = Fragment4_Bank_List().apply {
            arguments = Bundle().apply {
                putBoolean("isresult",isResult)
            }
        }
    }

}
