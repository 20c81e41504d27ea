/*
 * Builds the four bottom tabs and switches their fragments inside one container. initView creates
 * all four tab fragments and loads them with the first one shown. It then finds the four tab
 * TextViews and wires each click to changeIndex with the tab's position. mIndex tracks the shown
 * tab, and showTab recolours the labels to match. A weak static reference lets setMessageSize
 * reach the live instance to update the message badge.
 */
package com.cy.decorate

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import java.lang.ref.WeakReference

/**
 * 主页:底部4个tab 首页/订单/消息/我的
 */
@BindLayout(R.layout.fragment_main)
class MainFragment : BaseFragment() {
    private val mFragments = arrayOfNulls<BaseFragment>(4)
    private var mTabs: List<TextView> = listOf()
    private var mIndex = FIRST

    companion object {
        val FIRST = 0
        val SECOND = 1
        val THIRD = 2
        val FOURTH = 3
        /**
         * Weak, so the companion never keeps a destroyed fragment alive. Once the reference is
         * cleared, setMessageSize does nothing.
         */
        private var mInstance: WeakReference<MainFragment>? = null

        fun newInstance(): MainFragment {
            val fragment = MainFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * 消息tab的未读数角标,0时隐藏
         */
        fun setMessageSize(count: Int) {
            mInstance?.get()?.mView?.findViewById<TextView>(R.id.tv_main_tab3_badge)?.apply {
                visibility = if (count > 0) View.VISIBLE else View.GONE
                // For example, 5 shows "5" and 150 shows "99+". A count of 0 hides the badge but
                // still sets its text to "0".
                text = if (count > 99) "99+" else count.toString()
            }
        }
    }

    override fun initView(mBundle: Bundle) {
        mInstance = WeakReference(this)
        mFragments[FIRST] = Fragment_TAB1new.newInstance()
        mFragments[SECOND] = Fragment_TAB2.newInstance()
        mFragments[THIRD] = Fragment_TAB3.newInstance()
        mFragments[FOURTH] = Fragment_TAB4.newInstance()
        loadMultipleRootFragment(R.id.fl_main_tab_container, FIRST, *mFragments)
        mTabs = listOf(R.id.tv_main_tab1, R.id.tv_main_tab2, R.id.tv_main_tab3, R.id.tv_main_tab4)
            .map { mView!!.findViewById<TextView>(it) }
        mTabs.forEachIndexed { i, tv -> tv.setOnClickListener { changeIndex(i) } }
        showTab(FIRST)
    }

    override fun getData() {
    }

    /**
     * 切换底部tab
     */
    fun changeIndex(index: Int) {
        // Choosing the tab already shown does nothing. index must be 0..3, because any other value
        // throws on the array.
        if (index == mIndex || mFragments[index] == null) return
        //先记下新的tab:显示时tab可能又切回(如未登录)
        val old = mIndex
        mIndex = index
        showTab(index)
        showHideFragment(mFragments[index]!!, mFragments[old]!!)
    }

    private fun showTab(index: Int) {
        mTabs.forEachIndexed { i, tv ->
            tv.isSelected = i == index
            // Every label is set on each call, so exactly one tab shows as selected in the theme
            // colour.
            tv.setTextColor(ContextCompat.getColor(tv.context, if (i == index) R.color.theme_color else R.color.textcolor_black_3))
        }
    }
}
