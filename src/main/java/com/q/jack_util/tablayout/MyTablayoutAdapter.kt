/*
 * Supplies a ViewPager with fragments by position; the tab-name list alone sets the page count and
 * gives each page its title.
 */
package com.q.jack_util.tablayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.q.jack_util.base.BaseFragment

class MyTablayoutAdapter(fm: FragmentManager, private val mTab: ArrayList<String>, list: List<BaseFragment>) : FragmentStatePagerAdapter(fm) {
    internal var mFragmentList: List<BaseFragment> = ArrayList()

    init {
        mFragmentList = list
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        // The count comes from mTab, so mFragmentList must hold at least as many entries, because
        // getItem indexes it with every position below this count.
        return mTab.size
    }

    override fun getPageTitle(position: Int): CharSequence? {

        return mTab[position]
    }
}
