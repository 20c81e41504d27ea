/*
 * Holds the order-list page. The isMySend flag travels in its arguments, and initView hands all
 * set-up to Ex_initFragment. mFragments is a shared list for the child list fragments, and the
 * code shown here never fills it.
 */
package com.cy.decorate.module2_order

import android.os.Bundle
import com.cy.decorate.module2_order.model.Ex_initFragment
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout

/**
 * 订单列表：待处理/已承接/已完工/已取消 四个 Fragment2_OrderList_Son
 */
@BindLayout(R.layout.fragment_2_orderlist_father)
class Fragment2_OrderList_Father : BaseFragment() {
    var mFragments: ArrayList<Fragment2_OrderList_Son> = ArrayList()

    companion object {
        // Argument key under which newInstance stores the flag.
        val ARGS_ISMYSEND = "isMySend"

        fun newInstance(isMySend: Boolean): Fragment2_OrderList_Father {
            val fragment = Fragment2_OrderList_Father()
            val bundle = Bundle()
            bundle.putBoolean(ARGS_ISMYSEND, isMySend)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        Ex_initFragment()
    }

    override fun getData() {}

    /**
     * 子列表加载后调用；订单列表接口不返回各状态的数量，标签上没有可更新的数字
     */
    fun updateCount() {}
}
