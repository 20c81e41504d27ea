/*
 * Connects a MagicIndicator tab strip to a ViewPager. The three public entry points differ only in
 * the type and unselected color they pass to initMagicIndicatorA. That method builds a
 * CommonNavigator whose adapter makes one colored title view per tab and one line indicator. It
 * then binds the strip to the pager so that swipes move the highlight, installs a
 * MyTablayoutAdapter built on the host fragment's child fragment manager, and returns that
 * adapter. The tab names and the fragment list must line up by index, because titles, clicks and
 * pages all use the same positions.
 */
package com.q.jack_util.tablayout

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.q.jack_util.R
import com.q.jack_util.base.BaseFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

object TabLayout_Helper {
    fun initMagicIndicator(context: BaseFragment, magicIndicator: MagicIndicator, mVpBookk: ViewPager, tabs: ArrayList<String>, list: List<BaseFragment>, isCenter: Boolean, isShowIndicator: Boolean): MyTablayoutAdapter {
        // With type 1 the selected title and line are white, and the line is 35dp wide.
        return initMagicIndicatorA(context, magicIndicator, mVpBookk, tabs, list, isCenter, 1, isShowIndicator, R.color.view_color)
    }

    fun initMagicIndicatorBlue(context: BaseFragment, magicIndicator: MagicIndicator, mVpBookk: ViewPager, tabs: ArrayList<String>, list: List<BaseFragment>, isCenter: Boolean, isShowIndicator: Boolean): MyTablayoutAdapter {
        // With type 2 the selected color is the theme color and the line is 45dp wide.
        return initMagicIndicatorA(context, magicIndicator, mVpBookk, tabs, list, isCenter, 2, isShowIndicator, R.color.view_color)
    }

    fun initMagicIndicatorBlue2(context: BaseFragment, magicIndicator: MagicIndicator, mVpBookk: ViewPager, tabs: ArrayList<String>, list: List<BaseFragment>, isCenter: Boolean, isShowIndicator: Boolean): MyTablayoutAdapter {
        // This is the same as the blue variant, except that unselected titles use
        // textcolor_black_1.
        return initMagicIndicatorA(context, magicIndicator, mVpBookk, tabs, list, isCenter, 2, isShowIndicator, R.color.textcolor_black_1)
    }

    /**
     * type 为 1 时 color1 是白色, 其他为主题色; type 为 2 时指示线更宽  unSelectColor 未选中颜色
     */
    private fun initMagicIndicatorA(context: BaseFragment, magicIndicator: MagicIndicator, mVpBookk: ViewPager, tabs: ArrayList<String>,
                                    list: List<BaseFragment>, isCenter: Boolean, type: Int, isShowIndicator: Boolean, unSelectColor: Int): MyTablayoutAdapter {
        // The fragment must be attached to an activity here, or the !! throws.
        val color1 = ContextCompat.getColor(context.activity!!, if (type == 1) R.color.white else R.color.theme_color)
        val commonNavigator = CommonNavigator(context.context)
        if (isCenter) {
            // Adjust mode makes the titles share the strip's width instead of scrolling.
            commonNavigator.isAdjustMode = true
        }
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = ContextCompat.getColor(context, unSelectColor)
                colorTransitionPagerTitleView.selectedColor = color1
                colorTransitionPagerTitleView.text = tabs[index]
                colorTransitionPagerTitleView.textSize = 15f
                // A click only changes the pager page; the binding made below then moves the title
                // colors and the line to match.
                colorTransitionPagerTitleView.setOnClickListener { mVpBookk.currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // For example, type 2 asks for 45dp, which is converted to pixels for the screen
                // density.
                indicator.lineWidth = UIUtil.dip2px(context, (if (type == 2) 45 else 35).toDouble()).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(color1)
                if (!isShowIndicator) {
                    // When hidden, the indicator is still returned but with zero height, so the
                    // navigator always has one.
                    indicator.lineHeight = 0f
                }
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Page scroll events from the pager are forwarded to the strip, so the title colors and
        // the line follow a swipe.
        ViewPagerHelper.bind(magicIndicator, mVpBookk)
        // The child fragment manager ties the page fragments to the host fragment rather than to
        // the activity.
        val pagerAdapter = MyTablayoutAdapter(context.childFragmentManager, tabs, list)
        mVpBookk.adapter = pagerAdapter
        // Up to ten pages on each side of the current page are kept alive, so switching tabs does
        // not recreate those fragments.
        mVpBookk.offscreenPageLimit = 10
        return pagerAdapter
    }
}
