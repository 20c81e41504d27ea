/*
 * Shows the message list, but only to a user with a token. initView sets up the list and
 * subscribes to EventBus. Each time the page becomes visible, a user without a token is sent to
 * login and the main tabs switch back to the first tab. A user with a token gets page one reloaded
 * instead. A pushed "RefreshMessage" string reloads the same way, and onDestroy drops the
 * subscription.
 */
package com.cy.decorate

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Fragment3
import com.cy.decorate.model.Ex_getHttpData
import com.cy.decorate.model.Ex_initRcv
import com.jack.ma.decorate.R
import com.ma.jack.library_login.Activity_Login
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.setPageNum
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 消息中心:主页第三个tab,也可从"我的"打开
 */
@BindLayout(R.layout.fragment_3)
class Fragment_TAB3 : BaseFragment() {
    var mAdapter: Adapter_Fragment3? = null
    //是否已请求过列表
    var isInitialize = false

    companion object {
        fun newInstance(): Fragment_TAB3 {
            val fragment = Fragment_TAB3()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        settitleText("消息", "")
        //作为主页的tab时不显示返回键
        setBackGone(parentFragment is MainFragment)
        Ex_initRcv()
        EventBus.getDefault().register(this)
    }

    override fun getData() {
        // All three conditions must hold, so a hidden page or a missing token sends no request
        // from here.
        if (!isInitialize && isSupportVisible && !Const.Value.token.isNullOrEmpty()) Ex_getHttpData()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (Const.Value.token.isNullOrEmpty()) {
            toastLong("请先登录")
            Activity_Login.Launch(mActivity)
            (mActivity?.findFragment(MainFragment::class.java))?.changeIndex(MainFragment.FIRST)
            return
        }
        refresh()
    }

    //推送的新消息
    @Subscribe
    fun onEvent(message: String?) {
        if (message == "RefreshMessage") refresh()
    }

    private fun refresh() {
        // A refresh that arrives while mAdapter is still null is dropped, not queued. Otherwise
        // the page counter goes back to 1 before the fetch, so the list reloads from its first
        // page.
        if (mAdapter == null) return
        mBaseSmartRefreshLayout?.setPageNum(1)
        Ex_getHttpData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView. Without it, EventBus would keep
        // delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }
}
