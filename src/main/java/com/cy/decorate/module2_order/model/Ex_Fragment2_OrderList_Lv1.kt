/*
 * Builds the four order-status tabs of the parent list fragment and binds them to the
 * magic_my_order indicator and the vp_my_order pager. The ARGS_ISMYSEND flag chooses type codes
 * 5–8 for orders the user sent, otherwise 1–4.
 */
package com.cy.decorate.module2_order.model

import androidx.viewpager.widget.ViewPager
import com.cy.decorate.module2_order.Fragment2_OrderList_Father
import com.cy.decorate.module2_order.Fragment2_OrderList_Son
import com.jack.ma.decorate.R
import com.q.jack_util.tablayout.TabLayout_Helper

fun Fragment2_OrderList_Father.Ex_initFragment() {

    val mIsFromMe = mBundle.getBoolean(Fragment2_OrderList_Father.ARGS_ISMYSEND, false)
    // Each tab gets one code in order; for example, with mIsFromMe true the third tab "已完工" gets
    // type 7.
    val size = if (mIsFromMe)  arrayOf(5, 6, 7, 8) else  arrayOf(1, 2, 3, 4)
    //对应的fragment，
    mFragments = arrayListOf(
        Fragment2_OrderList_Son.newInstance(mIsFromMe, size[0]),
        Fragment2_OrderList_Son.newInstance(mIsFromMe, size[1]),
        Fragment2_OrderList_Son.newInstance(mIsFromMe, size[2]),
        Fragment2_OrderList_Son.newInstance(mIsFromMe, size[3]))
    TabLayout_Helper.initMagicIndicator(
        this, requireView().findViewById(R.id.magic_my_order)
        , requireView().findViewById<ViewPager>(R.id.vp_my_order)
        , arrayListOf("待处理", "已承接", "已完工", "已取消")
        , mFragments, true, false)
}
