/*
 * Builds a two-tab favorites screen: initView sets the title, and getData attaches a tab indicator
 * to the view pager, pairing the first label with Fragment4_Favorite_Son1 and the second with
 * Fragment4_Favorite_Son2, so each tab loads its own list.
 */
package com.cy.decorate.module4_me.favirite

import android.os.Bundle
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.tablayout.TabLayout_Helper
import kotlinx.android.synthetic.main.fragment_4_favorita.*

@BindLayout(R.layout.fragment_4_favorita)
class Fragment4_Favorite : BaseFragment() {

    var mId = 0

    override fun initView(mBundle: Bundle) {
        settitleText("收藏", "")
    }


    override fun getData() {
        // The tabs are only built when mFragment is non-null; otherwise the pager is left without
        // pages.
        mFragment?.let {
            TabLayout_Helper.initMagicIndicatorBlue2(it, magic_company_message, vp_company_message, arrayListOf("商品", "店铺")
                    , arrayListOf(Fragment4_Favorite_Son1.newInstance(), Fragment4_Favorite_Son2.newInstance()), true, true)
        }
    }

    companion object {
        fun newInstance(): Fragment4_Favorite {
            val fragment = Fragment4_Favorite()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
