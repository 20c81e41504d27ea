/*
 * Runs the release home screen: it shows red-dot badges for three work types and keeps them in
 * sync through EventBus events, and it lets the user pick a city from a popup whose list is
 * fetched over HTTP. initView restores the badges from saved preferences and registers for events,
 * and onDestroy unregisters. getData shows the located city, wires the buttons and calls
 * Ex_showCity. That call fetches the city list once, builds the popup, picks a default city and
 * then calls Ex_initFragment. Choosing a city later passes its id to each Fragment5_MagongList
 * child.
 */
package com.cy.decorate.module5_release

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cy.decorate.MainFragment
import com.cy.decorate.csx.utils.PreferenceUtil
import com.cy.decorate.module4_me.Fragment4_Center_VpFather
import com.cy.decorate.module5_release.model.Ex_initFragment
import com.cy.decorate.umeng.MsgDistoryEvent
import com.cy.decorate.umeng.MsgRefreshEvent
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Home_City
import com.q.common_code.popup.app.Popup_Simple_Rcv
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import kotlinx.android.synthetic.main.fragment_5_release.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@BindLayout(R.layout.fragment_5_release)
class Fragment_Release_Home : BaseFragment() {

    var isSelectPostition = 0 //选中第几个
    var lastPosition = 0 //上一个依赖位置

    var mCityPop: Popup_Simple_Rcv? = null
    lateinit var mFragments: Array<BaseFragment>
    var mTextviewList = ArrayList<TextView>()
    /**
     * Starts empty, becomes the location adCode in getData, then the codeid of the matched city,
     * then the id of any city picked in the popup.
     */
    var mCityId: String? = ""

    override fun initView(mBundle: Bundle) {
        setStateBarColorWhite(false)
        // Registering is needed for the @Subscribe handlers below to receive events, and onDestroy
        // removes it.
        EventBus.getDefault().register(this)

        // 判断是否有红点
        val redBg = PreferenceUtil.getPreference_Boolean("LIST_RED_MSG_BG", false)
        val redKx = PreferenceUtil.getPreference_Boolean("LIST_RED_MSG_KX", false)
        val redWb = PreferenceUtil.getPreference_Boolean("LIST_RED_MSG_WB", false)

        // A saved flag can only turn its badge on; a false flag leaves the badge as the layout
        // defines it.
        if (redBg) {
            iv_red_bg.visibility = View.VISIBLE
        }
        if (redKx) {
            iv_red_kx.visibility = View.VISIBLE
        }
        if (redWb) {
            iv_red_wb.visibility = View.VISIBLE
        }
    }


    // 刷新红点
    @Subscribe
    fun onEvent(data: MsgRefreshEvent?) {
        data?.run {
            // Work type "1" maps to the bg badge, "2" to wb and "3" to kx; a null event or any
            // other value changes nothing, and no preference is written here.
            if (workType == "1") {
                iv_red_bg.visibility = View.VISIBLE
            } else if (workType == "2") {
                iv_red_wb.visibility = View.VISIBLE
            } else if (workType == "3") {
                iv_red_kx.visibility = View.VISIBLE
            }
        }
    }

    // 销毁红点
    @Subscribe
    fun onEvent(data: MsgDistoryEvent?) {
        data?.run {
            // The flag is also written false, so initView will not show this badge again on the
            // next launch.
            if (workType == "1") {
                iv_red_bg.visibility = View.GONE
                PreferenceUtil.setPreference_Boolean("LIST_RED_MSG_BG", false)
            } else if (workType == "2") {
                iv_red_wb.visibility = View.GONE
                PreferenceUtil.setPreference_Boolean("LIST_RED_MSG_WB", false)
            } else if (workType == "3") {
                iv_red_kx.visibility = View.GONE
                PreferenceUtil.setPreference_Boolean("LIST_RED_MSG_KX", false)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun getData() {
        // When Const.location is null, the city id also becomes null until a city from the fetched
        // list is matched.
        tv_release_location.t(Const.location?.city)//初始化显示当前城市
        mCityId = Const.location?.adCode

        Ex_showCity()

        tv_release_location.setOnClickListener {
            mCityPop?.showPopupWindow(tv_release_location)
        }

        tv_help.setOnClickListener { baseStart(Fragment4_Center_VpFather.newInstance()) }

        // Pops back to the MainFragment without removing it and switches it to its SECOND page.
        tv_release_myorder.setOnClickListener {
            (mActivity?.findFragment(MainFragment::class.java) as MainFragment)
                    .run {
                        this@Fragment_Release_Home.popTo(MainFragment::class.java, false)
                        changeIndex(MainFragment.SECOND)
                    }
        }

    }

    fun Ex_showCity() {
        // Once the popup exists, later calls only show it, anchored to mBase_back, and no request
        // is sent again.
        if (null != mCityPop) {
            mCityPop?.showPopupWindow(mBase_back);
            return;
        }

        HttpUtil()
                .setRequest(mFragment, HttpMap.homeCity)
                .setDialog(false, "", false)
                .startFragmentMap(object : HttpListener<Bean_Home_City>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Home_City?) {

                        // Records whether any fetched city matched the device location.
                        var isSet = false
                        mCityPop = Popup_Simple_Rcv(mActivity!!,
                                1,
                                bean?.data?.city,
                                object : SimpleStringCallback3 {
                                    override fun onCallback(msg1: String, msg2: String, isEdit: Boolean) {

                                        // msg2 is used as the city id and msg1 as the name shown
                                        // in the label.
                                        mCityId = msg2//返回城市编号

                                        tv_release_location?.text = msg1
                                        mCityPop?.dismiss()

                                        // 切换城市刷新fragment数据
                                        childFragmentManager.fragments.forEach {
                                            // Only Fragment5_MagongList children get the new city
                                            // id; other child fragments are not told about the
                                            // change.
                                            when (it) {
                                                is Fragment5_MagongList -> {
                                                    it.update(mCityId)
                                                }
                                            }
                                        }
                                    }
                                })

                        // 默认城市选择当前城市
                        for (city in bean?.data?.city ?: ArrayList()) {
                            // Cities are matched on citycode but codeid is stored, and the break
                            // keeps the first match. For example, a location cityCode of "0571"
                            // selects the first entry whose citycode is "0571".
                            if (city.citycode == Const.location?.cityCode) {
                                mCityId = city.codeid
                                tv_release_location?.text = city.city_name
                                isSet = true
                                break
                            }
                        }

                        // With no match, a toast is shown and mCityId keeps the adCode set in
                        // getData, and the child fragments are still set up.
                        if (!isSet) {
                            toastLong("当地业务尚未开展,请耐心等待")
                        }
                        // 初始化fragment
                        Ex_initFragment()

                    }
                })
    }


    companion object {
        fun newInstance(): Fragment_Release_Home {
            val fragment = Fragment_Release_Home()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        val CODE_REQUEST = 338
    }


}
