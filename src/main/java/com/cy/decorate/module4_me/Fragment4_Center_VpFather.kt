/*
 * Builds the help centre as a row of tabs over a ViewPager. getData fetches the help titles and
 * turns each entry into a tab label and a Fragment4_HelpCenter page built from that entry's id. It
 * passes both lists, with the indicator and pager from the coupon-list layout, to
 * TabLayout_Helper. When mFragment is null, no request is sent at all.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_HelpCenter1
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.tablayout.TabLayout_Helper
import net.lucode.hackware.magicindicator.MagicIndicator
import androidx.viewpager.widget.ViewPager

@BindLayout(com.jack.ma.decorate.R.layout.fragment_4_coupon_list)
class Fragment4_Center_VpFather : BaseFragment() {
    var mId = 0

    override fun initView(mBundle: Bundle) {
        settitleText("帮助中心", "")
    }


    companion object {
        fun newInstance(): Fragment4_Center_VpFather {
            val fragment4Center_VpFather = Fragment4_Center_VpFather()
            fragment4Center_VpFather.arguments = Bundle()
            return fragment4Center_VpFather
        }
    }

    override fun getData() {
        // mFragment is captured as the host that TabLayout_Helper receives together with the
        // views.
        mFragment?.let { fragment ->
            HttpUtil().setRequest(this@Fragment4_Center_VpFather, HttpMap.helpTitle()).startFragmentMap(object : HttpListener<Bean_HelpCenter1>() {
                override fun on_StateSuccess(url: String?, bean: Bean_HelpCenter1?) {
                    bean?.data?.apply {
                                    val list = ArrayList<String>()
                                    val list1 = ArrayList<Fragment4_HelpCenter>()
                                    // Labels and pages are added in one loop so that position i
                                    // matches in both lists; for example, entries ("A", id 3) and
                                    // ("B", id 5) give tabs ["A","B"] over pages made with ids 3
                                    // and 5.
                                    forEach {
                                        list.add(it.title)
                                        list1.add(Fragment4_HelpCenter.newInstance(it.id))
                                    }
                        // The views are looked up inside the callback, after the response arrives,
                        // from the fragment's root view.
                        val mIndicator = requireView().findViewById<MagicIndicator>(com.jack.ma.decorate.R.id.magic_coupon)
                        val mVp = requireView().findViewById<ViewPager>(com.jack.ma.decorate.R.id.vp_coupon)
                                    TabLayout_Helper.initMagicIndicatorBlue2(fragment, mIndicator,mVp, list, list1, true, true)

                    }

                }
            })
        }

    }
}
