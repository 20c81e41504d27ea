/*
 * Tracks the user's location and city for the first tab, and fills the top module list. Each time
 * the fragment becomes visible, it asks GDLocationUtil for the current location, stores it in
 * Const.location, and requests HttpMap.homeModule for mModuleAdapter. Only the first location
 * result, while mIsFirst is true, runs the open-city check, shows the city on mBase_back and
 * records the city code and name. The city id, code and name live in the companion object, so
 * every instance of this class shares them. getData wires the title to the search screen and
 * mBase_back to Ex_showCity.
 */
package com.cy.decorate

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Rendering
import com.cy.decorate.adapter.Adapter_Tab1_Top
import com.cy.decorate.model.Ex_initRcv
import com.cy.decorate.model.Ex_showCity
import com.cy.decorate.module1_decorate.rendering.Fragment1_Remdering_Search
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Home_Module
import com.q.common_code.entity.Bean_IsOpen
import com.q.common_code.helper.GDLocationUtil
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.app.Popup_Simple_Rcv
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.mzbanner.MZBannerView

/**
 * 1.定位
 * 2.上部标题搜索
 */
@BindLayout(R.layout.fragment_1)
class Fragment_TAB1 : BaseFragment() {

    internal var mModuleRcv: RecyclerView? = null   // 全块导航rcv
    internal var mAdapter: Adapter_Fragment1_Decorate_Rendering? = null
    internal var mModuleAdapter: Adapter_Tab1_Top? = null
    internal var mBanner: MZBannerView<String>? = null

    internal var mCityPop: Popup_Simple_Rcv? = null
    internal var mHeadView: View? = null

    companion object {
        val HEAD_VIEW = R.layout.headview_fragment1   // 此布局为另一个rcv的headview
        val BANNER_ITEM = R.layout.banner_fragment1

        /**
         * Attaches an empty Bundle, so this fragment's arguments are never null.
         */
        fun newInstance(): Fragment_TAB1 {
            val mFragment = Fragment_TAB1()
            val mBundle = Bundle()
            mFragment.arguments = mBundle
            return mFragment
        }

        /***当前选择的城市ID  */
        var mCityId: String? = ""

        /***当前选择的城市区号 */
        var mCityQuhao: String? = ""

        /***当前选择的城市名称 */
        var mCityNmae:String?=""

    }


    override fun initView(mBundle: Bundle) {
        Ex_initRcv()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs on every visibility change, so Const.location is overwritten each time while the
        // first-time block runs at most once.
        GDLocationUtil.getCurrentLocation(object : GDLocationUtil.MyLocationListener {
            override fun result(location: AMapLocation?) {
                Const.location = location

                // *****判断是否是首次定位*****
                if (mIsFirst) {
                    // The open check is asynchronous, so its result can arrive after the city
                    // fields below are set.
                    toCheckIsOpen()
                    // A null location passes null here and also leaves the city code and name
                    // null.
                    mBase_back?.t(location?.city)
                    mCityQuhao = location?.cityCode
                    mCityNmae=location?.city
                    mIsFirst = false
                }
            }
        })

        // Repeats on every visibility with no loading dialog; a null bean or data passes null to
        // setNewData.
        HttpUtil().setDialog(false, "", false)
            .setRequest(this, HttpMap.homeModule)
            .startFragmentMap(object : HttpListener<Bean_Home_Module>() {
                override fun on_StateSuccess(url: String?, bean: Bean_Home_Module?) {
                    mModuleAdapter?.setNewData(bean?.data?.module)
                }
            })

    }

    //首次打开app，定位isOpen为0的情况
    private fun toCheckIsOpen() {
        // Unlike the module request, this call keeps HttpUtil's default dialog settings.
        HttpUtil().setRequest(mFragment, HttpMap.isOpen)
            .startFragmentMap(object : HttpListener<Bean_IsOpen>() {
                override fun on_StateSuccess(url: String?, bean: Bean_IsOpen?) {
                    // Only status 1 skips the popup; any other value, or a null bean or data,
                    // shows it.
                    if (bean?.data?.status == 1) return
                    PopUp_Helper.show2ButtonSimple(mActivity,
                        "系统检测到您所在的城市尚未开放业务，将为您切换到厦门市",
                        object : PopUp_Helper.pupUpListener {
                            // The button result is ignored, so the popup only informs.
                            override fun isRight(isRight: Boolean) {}
                        }).apply {
                        // With one button left and outside touches and back disabled, the user can
                        // close it only by tapping that button.
                        hideLeftButton()
                        setOutSideTouchable(false)
                        setBackPressEnable(false)
                    }
                }
            })
    }

    /**
     * Ex_showCity is called once as soon as data loads, then again on each tap of mBase_back.
     */
    override fun getData() {
        //  *****切换城市*****
        Ex_showCity()
        //  跳转全局搜索
        mBase_Title?.setOnClickListener {
            baseStart(Fragment1_Remdering_Search.newInstance())
        }
        //  切换城市
        mBase_back?.setOnClickListener { Ex_showCity() }

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Only the id is reset; the city code and name stay in the companion object for the next
        // instance.
        mCityId=""
    }




}
