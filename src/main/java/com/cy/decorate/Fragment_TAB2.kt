/*
 * Hosts the order-list child fragments that Ex_initFragment sets up, and keeps a shared registry
 * of them. The companion's mChildArray is static, so toUpdateOrder can refresh orders from
 * anywhere. On each visibility it requires a token: without one it opens login and sends
 * MainFragment back to its first tab. A true isNormalUser triggers a one-time scroll animation.
 */
package com.cy.decorate

import android.os.Bundle
import android.util.SparseArray
import com.cy.decorate.model.Ex_initFragment
import com.cy.decorate.model.scrollToRight
import com.cy.decorate.module2_order.Fragment2_OrderList_Son
import com.cy.decorate.module2_order.model.Ex_getHttpData
import com.jack.ma.decorate.R
import com.ma.jack.library_login.Activity_Login
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.setPageNum
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_2)
class Fragment_TAB2 : BaseFragment() {
    lateinit var mFragments: Array<BaseFragment?>
    var isSelectLeft = true //当前选择了哪个标题

    var isNormalUser: Boolean? = false //是否是普通用户进来的

    companion object {
        /**通过SparseArray<Fragment2_OrderList_Son>还有其他Fragment_TAB2也可以调取*/
        val mChildArray: SparseArray<Fragment2_OrderList_Son?> = SparseArray()

        /***必须同步进行 */
        @Synchronized
        fun toUpdateOrder() {
            // The size is read once and each entry is reached through valueAt. Only visible
            // children reset to page 1 and reload, and @Synchronized locks on the companion
            // object.
            val size = mChildArray.size()
            for (i in 0 until size) {
                val son = mChildArray.valueAt(i)
                if (son != null && son.isSupportVisible) {
                    son.mBaseSmartRefreshLayout?.setPageNum(1)
                    son.Ex_getHttpData()
                }
            }
        }

        fun newInstance(): Fragment_TAB2 {
            val mFragment = Fragment_TAB2()
            val mBundle = Bundle()
            mFragment.arguments = mBundle
            return mFragment
        }
    }

    override fun initView(mBundle: Bundle) {
        Ex_initFragment()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (Const.Value.token.isNullOrEmpty()) {
            toastLong("请先登录")
            Activity_Login.Launch(mActivity)
            (mActivity?.findFragment(MainFragment::class.java) as MainFragment).changeIndex(MainFragment.FIRST)
            return
        }
        //scrollow 滚动动画
        if (isNormalUser == true) {
            // Setting null instead of false means only a later explicit true can run the scroll
            // again.
            isNormalUser = null
            // post delays scrollToRight until the button has been laid out.
            view!!.findViewById<MyButton>(R.id.bt_f2_scroll)
                .post { scrollToRight() }
        }

    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)


    }
    override fun getData() {}

}
