/*
 * Builds a visiting address from a picked region and a typed detail. getData creates the city
 * picker and wires the region field and the confirm button, and the picker callback fills the
 * region text and mThree. toResult checks both parts, returns the result bundle and closes the
 * page. The child fragment in fl_location shows and can refresh the cached location whose point
 * goes into the result.
 */
package com.cy.decorate.module5_release.map_search

import android.os.Bundle
import android.widget.TextView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.cy.decorate.helper.Helper_Picker
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_CityData
import com.q.jack_util.Const
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton

/**
 * 上门地点：选省市区并填写详细地址，以结果码 34 返回 lat/lng/three/address。
 * 代替高德 POI 搜索（其检索服务不在已用的高德包里，且需要设备）；坐标取最近一次定位的坐标
 */
@BindLayout(R.layout.fragment_input_city)
class Fragment_Map_Search : BaseFragment() {
    private var mCityPicker: OptionsPickerView<Any>? = null
    var mThree = ArrayList<String>()

    companion object {
        val CODE_RESULT = 34

        fun newInstance(): Fragment_Map_Search {
            val fragment = Fragment_Map_Search()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        requireView().findViewById<TextView>(R.id.tv_input_title).t("上门地点")
        loadRootFragment(R.id.fl_location, Fragment_Home_Address_Search()) // 当前定位,坐标随结果返回
    }

    override fun getData() {
        mCityPicker = Helper_Picker.showCityPickerView(false, this, object : Helper_Picker.OnPickSelectListener {
            override fun onSelect(array: Array<Bean_CityData>, address: String) {
                requireView().findViewById<TextView>(R.id.tv_select_city).text = address
                // Keeps one name per picked level in the array's order and replaces any earlier
                // pick.
                mThree = array.mapTo(ArrayList()) { it.name }
            }
        })
        requireView().findViewById<TextView>(R.id.tv_select_city).setOnClickListener {
            hideSoftInput()
            mCityPicker?.show()
        }
        requireView().findViewById<MyButton>(R.id.bt_cicicicity).setOnClickListener { toResult() }
    }

    private fun toResult() {
        val detail = requireView().findViewById<ClearEditText>(R.id.tv_select_city2).str()
        // An empty region or a blank detail blocks the result. For example, a picked region with a
        // detail of only spaces still stops here.
        if (mThree.isEmpty() || detail.isBlank()) {
            toastShort("请先完善信息")
            return
        }
        // Read at confirm time, so a relocation made just before in the child fragment is
        // included.
        val point = Const.getLocationPoint()
        val bundle = Bundle()
        bundle.putDouble("lat", point.latitude)
        bundle.putDouble("lng", point.longitude)
        bundle.putStringArrayList("three", mThree)
        // The address is the region text followed directly by the detail, with no separator.
        bundle.putString("address", requireView().findViewById<TextView>(R.id.tv_select_city).str() + detail)
        setFragmentResult(CODE_RESULT, bundle)
        pop()
    }
}
