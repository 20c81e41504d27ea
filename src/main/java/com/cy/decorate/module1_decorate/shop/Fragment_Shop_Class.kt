/*
 * Shows a paged two-column grid of shops for one class and lets the user narrow it with three
 * drop-down screen dialogs. newInstance puts the title, class id and city into the arguments.
 * initView reads them, binds the adapter and wires refresh and load-more to getData, which sends
 * those values with the current filter fields. The first successful response with a non-empty city
 * list builds the three dialogs. Picking an item in any dialog updates a filter field, relabels
 * its header and calls getData again.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.cy.decorate.adapter.Adapter_Shop_List
import com.cy.decorate.adapter.Adapter_Shop_Screen1
import com.cy.decorate.adapter.Adapter_Shop_Screen2_ver
import com.cy.decorate.adapter.Adapter_Shop_Screen3
import com.cy.decorate.dialog.AddView_Screen_Shop
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_ShopList
import com.q.common_code.entity.Bean_ShopList.DataBean
import com.q.common_code.entity.Bean_ShopList.DataBean.SearchAutoBean
import com.q.common_code.entity.Bean_ShopList.DataBean.SearchManagementBean
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleBooleanCallBack
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t

@BindLayout(com.jack.ma.decorate.R.layout.fragment_hotshop)
class Fragment_Shop_Class : BaseFragment() {
  var mTitle: String? = ""
  var mClassId: Int = 0
  /**
   * Stays empty until a region is picked, then holds the region adapter's mId.
   */
  var mCityId: String? = ""
  var mCityStr: String? = null
  /**
   * Holds the auto_type of the chosen type entry and is 0 until one is picked.
   */
  var mConstId: Int = 0
  /**
   * Holds the id of the chosen product-class entry; the "全部" entry added in initScreenDialog also
   * has id 0, so picking it restores the starting value.
   */
  var mType: Int = 0
  internal var mAdapter: Adapter_Shop_List? = null
  internal var mScreen1: TextView? = null
  internal var mScreen2: TextView? = null
  internal var mScreen3: TextView? = null
  /**
   * All three stay null until the first usable response; getData treats a null mDialog1 as
   * "dialogs not built yet".
   */
  var mDialog1: AddView_Screen_Shop? = null
  var mDialog2: AddView_Screen_Shop? = null
  var mDialog3: AddView_Screen_Shop? = null

  override fun initView(mBundle: Bundle) {
    mTitle = mBundle.getString(CODE_TITLE)
    mClassId = mBundle.getInt(CODE_ID)
    settitleText(mTitle, "")
    mAdapter = Adapter_Shop_List(mFragment, null)
    bindRecycleview(mBaseRecycleView!!, mAdapter!!, GridLayoutManager(mActivity, 2))
    // Refresh and load-more both land here, and the page number is then read from the same layout
    // via getPageNum.
    Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { getData() }
    mScreen1 = mView?.findViewById(R.id.tv_inc_screen1)
    mScreen2 = mView?.findViewById(R.id.tv_inc_screen2)
    mScreen3 = mView?.findViewById(R.id.tv_inc_screen3)
    mScreen3?.text = "产品分类"
  }

  override fun getData() {
    HttpUtil()
      .setRequest(
        this, HttpMap.shop_class(
          mBundle.getString(CODE_NOW_CITY),
          getPageNum(mBaseSmartRefreshLayout), mClassId, mCityId, mConstId, mType
        )
      )
      .startFragmentMap(object : HttpListener<Bean_ShopList>() {
        override fun on_StateSuccess(
          url: String?,
          bean: Bean_ShopList?
        ) {
          // Rows are applied on every success, including reloads caused by a filter pick, before
          // the dialog check below.
          Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.list)
          if (mDialog1 == null && bean != null) {
            val data: DataBean? = bean.data
            // An empty city list skips the build, so a later response can still create the
            // dialogs.
            if (data != null && data.search_city.size != 0) {
              initScreenDialog(data.search_city, data.search_auto, data.search_management)
            }
          }
        }

        override fun onFinish(what: Int) {
          // Ends the layout's loading state once the request finishes.
          finishAll(mBaseSmartRefreshLayout)
        }
      })
  }

  fun initScreenDialog(
    searchCity: List<DataBean.SearchCityBean>?,
    searchAuto: List<SearchAutoBean>?,
    searchManagement: MutableList<SearchManagementBean>?
  ) { //初始化地区
    // Only the first city entry and its children are offered; the caller has already checked that
    // the list is not empty.
    val bean: DataBean.SearchCityBean? = searchCity?.get(0)
    val adapter1 = Adapter_Shop_Screen1(null)
    val list: MutableList<DataBean.SearchCityBean> = ArrayList()
    if (bean != null) list.add(bean)
    if (bean != null && bean.child != null) {
      // This rewrites the child beans in place: a parent id "10" and a child id "12" give the
      // child "10,12".
      for (bean1 in bean.child) {
        bean1.city_id = bean.city_id + "," + bean1.city_id
      }
      list.addAll(bean.child)
    }
    adapter1?.selectPosition = 0
    adapter1?.setNewData(list)
    mDialog1 = AddView_Screen_Shop(3, mFragment, mScreen1, adapter1)
    // The dialog hides first, and the filter is copied from the adapter only in the onOk callback.
    adapter1.mListener = AdapterView.OnItemClickListener { parent, view, position, id ->
      mDialog1?.hide(true, object : SimpleBooleanCallBack {
        override fun onOk(isMain: Boolean) {
          mCityId = adapter1.mId
          mCityStr = adapter1.mName
          mScreen1?.t(mCityStr)
          getData()
        }
      })
    }
    //初始化类型
    val adapter2 = Adapter_Shop_Screen2_ver(searchAuto)
    mDialog2 = AddView_Screen_Shop(
      1,
      mFragment,
      mScreen2,
      adapter2
    )
    adapter2.mListener = AdapterView.OnItemClickListener { parent, view, position, id ->
      mDialog2?.hide(true, object : SimpleBooleanCallBack {
        override fun onOk(isMain: Boolean) {
          // position indexes adapter2.data as it stands when the click fires.
          mConstId = adapter2.data[position].auto_type
          mScreen2?.t(adapter2.data[position].auto_title)
          getData()
        }
      })
    }

    // The "全部" entry is put at index 0 of the response's own list; if the list is null, nothing is
    // added and adapter3 gets null.
    searchManagement?.add(0, SearchManagementBean().apply {
      name = ("全部")
      id = (0)
    })
    val adapter3 = Adapter_Shop_Screen3(searchManagement)
    mDialog3 = AddView_Screen_Shop(
      3,
      mFragment,
      mScreen3,
      adapter3
    )
    adapter3.mListener = AdapterView.OnItemClickListener { parent, view, position, id ->
      mDialog3?.hide(true, object : SimpleBooleanCallBack {
        override fun onOk(isMain: Boolean) {
          mType = (adapter3.data[position].id)
          mScreen3?.t(adapter3.data[position].name)
          getData()
        }
      })
    }
    mBase_back?.setOnClickListener { v: View? -> onBackPressedSupport() }
    // Each header passes its own dialog first and the other two after it.
    mScreen1?.setOnClickListener { v: View? ->
      AddView_Screen_Shop.dissMissAndShow(
        mDialog1,
        mDialog2,
        mDialog3
      )
    }
    mScreen2?.setOnClickListener { v: View? ->
      AddView_Screen_Shop.dissMissAndShow(
        mDialog2,
        mDialog1,
        mDialog3
      )
    }
    mScreen3?.setOnClickListener { v: View? ->
      AddView_Screen_Shop.dissMissAndShow(
        mDialog3,
        mDialog1,
        mDialog2
      )
    }
  }

  /**
   * Always returns true, so the back press is handled here either by a dialog or by pop().
   */
  override fun onBackPressedSupport(): Boolean {
    // an open screen dialog consumes the back press before the fragment is popped
    if (mDialog1 != null && mDialog1!!.onBackPressed()) {
    } else if (mDialog2 != null && mDialog2!!.onBackPressed()) {
    } else if (mDialog3 != null && mDialog3!!.onBackPressed()) {
    } else pop()
    return true
  }

  companion object {
    /**
     * Argument keys are shared by newInstance and initView.
     */
    val CODE_NOW_CITY: String = "CVSD3"
    val CODE_ID: String = "CVSD4"
    val CODE_TITLE: String = "fds"
    fun newInstance(
      title: String?,
      classId: Int,
      cityId: String?
    ): Fragment_Shop_Class {
      val fragment: Fragment_Shop_Class = Fragment_Shop_Class()
      val bundle: Bundle = Bundle()
      bundle.putString(CODE_NOW_CITY, cityId)
      bundle.putString(CODE_TITLE, title)
      bundle.putInt(CODE_ID, classId)
      fragment.arguments = bundle
      return fragment
    }
  }
}
