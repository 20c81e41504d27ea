/*
 * Hosts two Fragment4_Evaluation_Vp1 pages behind a MagicIndicator tab strip tied to a ViewPager:
 * evaluations the user gave, built with true, and evaluations the user received, built with false.
 * initView only blanks the title. getData builds the tabs and pages through TabLayout_Helper, then
 * picks the opening page from the SHOW_FIRST flag that newInstance writes into the arguments.
 */
package com.cy.decorate.module4_me

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.tablayout.TabLayout_Helper

import net.lucode.hackware.magicindicator.MagicIndicator

@BindLayout(R.layout.fragment_4_evaluation_list)
class Fragment4_Evaluation_List : BaseFragment() {
    var mId: Int = 0

    override fun initView(mBundle: Bundle) {
        settitleText("" , "")
    }

    override fun getData() {
        mFragment?.let {
            TabLayout_Helper.initMagicIndicatorBlue2(it,
                    view!!.findViewById<MagicIndicator>(R.id.magic_me_evaluation),
                    view!!.findViewById<ViewPager>(R.id.vp_me_evaluation),
                    arrayListOf("我评价别人", "收到的评价"),
                    arrayListOf(Fragment4_Evaluation_Vp1.newInstance(true), Fragment4_Evaluation_Vp1.newInstance(false)),
                    true, true)

            // the pager opens on the first tab when SHOW_FIRST is set
            var index = if (mBundle.getBoolean(SHOW_FIRST)) 1 else 0
            // Tracing it: true gives 1, and 1 xor 1 is 0; false gives 0, and 0 xor 1 is 1, the
            // received tab.
            view!!.findViewById<ViewPager>(R.id.vp_me_evaluation).setCurrentItem(index.xor(1))
        }
    }

    companion object {
        /**
         * Used as the argument key in both newInstance and getData, so the two stay in step.
         */
        val SHOW_FIRST = "XCAS2"

        fun newInstance(showFirst: Boolean): Fragment4_Evaluation_List {
            val frg = Fragment4_Evaluation_List()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_FIRST, showFirst)
            frg.arguments = bundle
            return frg
        }
    }
}
