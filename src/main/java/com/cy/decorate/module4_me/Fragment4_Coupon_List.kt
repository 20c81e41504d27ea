/*
 * Shows the coupons in three tabs: unused, used and expired. Each tab is a Fragment4_Coupon_Vp1
 * page created with index 0, 1 or 2, in the same order as the labels. TabLayout_Helper links the
 * indicator and ViewPager from the layout. When mFragment is null, no tabs are set up.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.tablayout.TabLayout_Helper
import net.lucode.hackware.magicindicator.MagicIndicator

@BindLayout(R.layout.fragment_4_coupon_list)
class Fragment4_Coupon_List : BaseFragment() {
    var mId = 0

    override fun initView(mBundle: Bundle) {
        settitleText("优惠券", "")
    }


    companion object {
        fun newInstance(): Fragment4_Coupon_List {
            val fragment4_CouponList = Fragment4_Coupon_List()
            fragment4_CouponList.arguments = Bundle()
            return fragment4_CouponList
        }
    }

    override fun getData() {
        // mFragment is passed as the host for the pager's pages.
        mFragment?.let {
            val mIndicator = requireView().findViewById<MagicIndicator>(com.jack.ma.decorate.R.id.magic_coupon)
            val mVp = requireView().findViewById<ViewPager>(com.jack.ma.decorate.R.id.vp_coupon)
            TabLayout_Helper.initMagicIndicatorBlue2(
                    it,
                    mIndicator,mVp,
                    arrayListOf("未使用", "已使用", "已过期"),
                    arrayListOf(Fragment4_Coupon_Vp1.newInstance(0),
                            Fragment4_Coupon_Vp1.newInstance(1),
                            Fragment4_Coupon_Vp1.newInstance(2))
                    , true, true)
        }

    }
}
