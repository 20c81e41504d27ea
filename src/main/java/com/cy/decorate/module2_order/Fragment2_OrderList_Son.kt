/*
 * Shows the orders of one status. newInstance stores the type and the sent-by-me flag, and
 * initView reads them back, registers this fragment under its type in the owning tab's registry
 * and sets up the list through Ex_initRcv. Each time the page becomes visible, the page number is
 * reset to 1 before Ex_getHttpData loads. When the view is destroyed, the registry entry is
 * removed only if it still points to this fragment.
 */
package com.cy.decorate.module2_order

import android.os.Bundle
import com.cy.decorate.Fragment_TAB2
import com.cy.decorate.Fragment_TAB2_MeSend
import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.module2_order.model.Ex_getHttpData
import com.cy.decorate.module2_order.model.Ex_initRcv
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.setPageNum

/**
 * 一种状态的订单列表；type 1-4 我接的单，5-8 我发的单
 */
@BindLayout(R.layout.fragment_2_orderlist_son)
class Fragment2_OrderList_Son : BaseFragment() {
    var mType = 0
    var mIsMeSend = false
    var mAdapter: Adapter_Fragment_2_OrderList? = null

    companion object {
        // Fragment5_MagongList writes its type under its own key and reads it back with this name
        val ARGS_TYPE = "3252dfs3"
        val ARGS_ISMESEND = "isMeSend"

        fun newInstance(isMySend: Boolean, type: Int): Fragment2_OrderList_Son {
            val fragment = Fragment2_OrderList_Son()
            val bundle = Bundle()
            bundle.putBoolean(ARGS_ISMESEND, isMySend)
            bundle.putInt(ARGS_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 所在页面（我发的单 / 订单tab）的列表登记表，推送到达时 toUpdateOrder 按它刷新
     */
    private val mChildArray
        get() = if (parentFragment?.parentFragment is Fragment_TAB2_MeSend) Fragment_TAB2_MeSend.mChildArray else Fragment_TAB2.mChildArray

    override fun initView(mBundle: Bundle) {
        mType = mBundle.getInt(ARGS_TYPE)
        mIsMeSend = mBundle.getBoolean(ARGS_ISMESEND)
        // Entries are keyed by type, so a later fragment of the same type replaces this one.
        // onDestroyView then leaves that newer entry in place.
        mChildArray.put(mType, this)
        Ex_initRcv()
    }

    /**
     * 每次显示从第一页重新加载
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        mBaseSmartRefreshLayout?.setPageNum(1)
        Ex_getHttpData()
    }

    override fun getData() {}

    override fun onDestroyView() {
        if (mChildArray[mType] === this) mChildArray.remove(mType)
        super.onDestroyView()
    }
}
