/*
 * Hosts the company detail page: a scroll view with four section containers and a tab group that
 * docks at the top once the page is scrolled past its position. initView reads the company id from
 * the "ID" argument. getData installs the scroll listener and then requests the detail, and
 * CompanyDetailListener fills the containers from the response. A tab tap scrolls to its section's
 * top minus a 45 dp offset. Scrolling checks the tab of each section whose threshold has been
 * passed, in a fixed order.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.blankj.ALog
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.kotlin.dp2px

import kotlinx.android.synthetic.main.fragment_decorate_detail.*

@BindLayout(R.layout.fragment_decorate_detail)
class Fragment1_Company_Detail : BaseFragment() {
    /*内容模块滑动的距离*/
    var mOnScrollLegth = 0
    // Holds the company id from the arguments; it stays 0 until initView runs.
    var mId = 0

    override fun initView(mBundle: Bundle) {
        settitleText("装饰公司详情", "")
        // Reads the same "ID" key that newInstance writes.
        mId = mBundle.getInt("ID")
    }

    override fun getData() {
        /*=====================滑动变化的标题处理 START============================*/
        //获取滑动的距离
        initScrollView()
        /*===========================其他操作 START==============================*/
        getHttp()
    }

    override fun initClick() {
        // Scrolls to the section's top minus dp45. For example, a top of 800 px with dp45 at 135
        // px (3x density) scrolls to 665.
        val toScroll = { top: Int ->
            sv_dd.scrollTo(0, top - dp45)
            ALog.d("页面 高度" + top + "  偏移量" + (top - dp45))
        }
        rb_dd_1.setOnClickListener {
            toScroll(fl_dd_1.top)
        }
        rb_dd_2.setOnClickListener {
            toScroll(fl_dd_2.top)
        }
        rb_dd_3.setOnClickListener {
            toScroll(fl_dd_3.top)
        }
        // rb_dd_4 can be GONE when the listener has hidden the service section.
        rb_dd_4.setOnClickListener {
            toScroll(fl_dd_4.top)
        }
    }

    private fun initScrollView() {
        // Posted so the layout has been measured before ll_dd_father2.top is read. The threshold
        // is captured once and is not updated afterwards.
        ll_dd_father2.post {
            val itemHeight: Int = ll_dd_father2?.top ?: 0
            sv_dd?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                   vi: NestedScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    if (isDestory) { return }
                    /*吸附*/
                    if (scrollY <= itemHeight) {
                        val vg = rg_dd?.parent as? ViewGroup
                        vg?.removeView(rg_dd)
                        ll_dd_father2?.addView(rg_dd)
                    }
                    if (scrollY >= itemHeight) {
                        val vg = rg_dd?.parent as? ViewGroup
                        vg?.removeView(rg_dd)
                        ll_dd_father1?.addView(rg_dd)
                    }
                    /*记录滑动距离,同步选中的标签*/
                    mOnScrollLegth = scrollY
                    // Sections are tested in the order 1, 2, 4, 3, and each match sets its button,
                    // so the last matching test is applied last. Once both thresholds are passed,
                    // rb_dd_3 is set after rb_dd_4.
                    if (scrollY >= (fl_dd_1?.top ?: 0) - dp45) {
                        rb_dd_1?.isChecked = true
                    }
                    if (scrollY >= (fl_dd_2?.top ?: 0) - dp45) {
                        rb_dd_2?.isChecked = true
                    }
                    // The service section is tested only while it is visible, so a hidden
                    // container never selects its tab.
                    if (fl_dd_4 != null && fl_dd_4.visibility == View.VISIBLE && scrollY >= (fl_dd_4?.top ?: 0) - dp45) {
                        rb_dd_4?.isChecked = true
                    }
                    if (scrollY >= (fl_dd_3?.top ?: 0) - dp45) {
                        rb_dd_3?.isChecked = true
                    }
                }
            })
        }
    }

    private fun getHttp() {
        // The response is handled by CompanyDetailListener, which writes into this fragment's
        // views.
        HttpUtil().setRequest(mFragment, HttpMap.companyDetail(mId))
            .startFragmentMap(CompanyDetailListener(this))
    }

    companion object {
        /*创建,传递初始参数*/
        fun newInstance(id: Int): Fragment1_Company_Detail {
            val args = Bundle()
            val fragment= Fragment1_Company_Detail()
            args.putInt("ID", id)
            fragment.arguments = args
            return fragment
        }
    }

    // 45 dp in pixels, used as the offset both when scrolling to a section and when syncing the
    // tabs.
    var dp45 = dp2px(45f)
}
