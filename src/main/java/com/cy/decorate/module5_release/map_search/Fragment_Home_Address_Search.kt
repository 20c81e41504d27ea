/*
 * Shows the cached location's address. On the reset tap it asks GDLocationUtil for a fresh
 * location, stores it in Const.location for other screens and shows its address.
 */
package com.cy.decorate.module5_release.map_search

import android.os.Bundle
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.jack.ma.decorate.R
import com.q.common_code.helper.GDLocationUtil
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t

/**
 * 当前位置：显示定位到的地址，"重新定位"重新定位并保存
 */
@BindLayout(R.layout.fragment_home_address_search)
class Fragment_Home_Address_Search : BaseFragment() {
    /**
     * While mTvReset is null, no click listener is set and relocation cannot start.
     */
    @JvmField
    var mTvReset: TextView? = null
    @JvmField
    var mTvLocation: TextView? = null

    override fun initView(mBundle: Bundle) {
        mTvLocation.t(Const.location?.address)
        mTvReset?.setOnClickListener {
            GDLocationUtil.getCurrentLocation(object : GDLocationUtil.MyLocationListener {
                override fun result(location: AMapLocation?) {
                    // A null result also replaces the cached location.
                    Const.location = location
                    mTvLocation.t(location?.address)
                }
            })
        }
    }

    override fun getData() {}
}
