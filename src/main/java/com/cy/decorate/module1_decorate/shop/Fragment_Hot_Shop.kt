/*
 * Shows a two-column grid of recommended shops with pull-to-refresh, filtered by three tabs: city,
 * category and a third list of options. Each refresh calls getData, which sends the current page
 * and filter values to HttpMap.hotShop and passes the result list to
 * Helper_RecycleView.adapterChange. The first successful response that has data also builds the
 * three filter dialogs from the search lists it carries. Picking an item in a dialog hides it,
 * stores the choice in mCityId, mConstId or mType, updates the tab text and calls getData again.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.cy.decorate.adapter.Adapter_Shop_List
import com.cy.decorate.adapter.Adapter_Shop_Screen1
import com.cy.decorate.adapter.Adapter_Shop_Screen2_ver
import com.cy.decorate.adapter.Adapter_Shop_Screen3
import com.cy.decorate.dialog.AddView_Screen_Shop
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_ShopList
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.callback.SimpleBooleanCallBack
import com.q.jack_util.finishAll
import com.q.jack_util.pageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.t

@BindLayout(R.layout.fragment_hotshop)
class Fragment_Hot_Shop : BaseFragment() {
    /**
     * Only the city filter's label is kept. The category and third-tab labels are written straight
     * to their TextViews.
     */
    var mCityStr: String? = null
    /**
     * Category filter sent to the server. It starts at 0 and is later set from the chosen entry's
     * auto_type.
     */
    var mConstId: Int = 0
    /**
     * Third-tab filter. The default of 0 matches the id of the "全部" entry that initScreenDialog
     * puts first.
     */
    var mType: Int = 0
    var mCityId: String? = ""

    internal var mScreen1: TextView? = null
    internal var mScreen2: TextView? = null
    internal var mScreen3: TextView? = null

    internal var mAdapter: Adapter_Shop_List? = null
    var mDialog1: AddView_Screen_Shop? = null
    var mDialog2: AddView_Screen_Shop? = null
    var mDialog3: AddView_Screen_Shop? = null

    override fun initView(mBundle: Bundle) {
        settitleText("品牌推荐 ", "")
        val adapter = Adapter_Shop_List(mFragment, null)
        // The adapter starts with no data. Rows arrive only through adapterChange in getData.
        bindRecycleview(mBaseRecycleView!!, adapter, GridLayoutManager(mActivity, 2))
        mAdapter = adapter

        mBaseRecycleView?.apply {
            val dp = dp2px(10f)
            // Sets 10dp padding on the left, top and right with none at the bottom, so the grid's
            // last row runs to the list's bottom edge.
            setPadding(dp, dp, dp, 0)
        }


        //初始化刷新
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            // Every refresh or load-more goes through getData. The page number is read from the
            // refresh layout at request time.
            getData()
        }
        //筛选1
        mScreen1 = mView?.findViewById(com.q.jack_util.R.id.tv_inc_screen1)

        //筛选类目2
        mScreen2 = mView?.findViewById(com.q.jack_util.R.id.tv_inc_screen2)

        //筛选类目3
        mScreen3 = mView?.findViewById(com.q.jack_util.R.id.tv_inc_screen3)


    }

    override fun getData() {
        HttpUtil().setRequest(
            this,
            HttpMap.hotShop(
                mBundle.getString(Fragment_Shop_Class.CODE_NOW_CITY),
                mBaseSmartRefreshLayout.pageNum,
                mCityId,
                mConstId,
                mType
            )
        )
            .startFragmentMap(object : HttpListener<Bean_ShopList>() {
                override fun on_StateSuccess(url: String?, bean: Bean_ShopList?) {
                    Helper_RecycleView.adapterChange(
                        mBaseSmartRefreshLayout,
                        mAdapter,
                        bean?.data?.list
                    )

                    //初始化筛选数据
                    if (mDialog1 == null && bean != null) {
                        val data = bean.data ?: return
                        initScreenDialog(
                            data.search_city,
                            data.search_auto,
                            data.search_management
                        )
                    }
                }

                override fun onFinish(what: Int) {
                    // finishAll is applied to the refresh layout in onFinish, which is kept apart
                    // from on_StateSuccess.
                    finishAll(mBaseSmartRefreshLayout)
                }

            })
    }


    /**
     * 初始化筛选数据
     */
    fun initScreenDialog(
        searchCity: List<Bean_ShopList.DataBean.SearchCityBean?>?,
        searchAuto: List<Bean_ShopList.DataBean.SearchAutoBean?>?,
        searchManagement: MutableList<Bean_ShopList.DataBean.SearchManagementBean?>?
    ) {
        //城市 ---------------------------------------------------------------
        val bean = searchCity?.getOrNull(0) //本城市
        val adapter1 = Adapter_Shop_Screen1(null)
        // The list holds the current city first, then its children.
        val list = ArrayList<Bean_ShopList.DataBean.SearchCityBean?>() //所有的数据
        bean?.let { list.add(it) } //把同本城市 放在第一个数据位
        bean?.child?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Each child's id is rewritten in place as parent and child joined by a comma. For
                // example, parent "5" and child "12" give "5,12". The child objects from the
                // response are changed.
                next.city_id = bean.city_id + "," + next.city_id
            }
            list.addAll(it)
        }


        // The first row, the current city, starts as the selected one.
        adapter1.selectPosition = 0
        adapter1.setNewData(list)
        mDialog1 = AddView_Screen_Shop(3, mFragment, mScreen1, adapter1) //城市筛选 分三块
        adapter1.mListener = (AdapterView.OnItemClickListener { parent, view, position, id ->
            mDialog1?.hide(true, object : SimpleBooleanCallBack {
                override fun onOk(isSuccess: Boolean) {
                    // mId and mName are read from the adapter rather than from position, so the
                    // adapter tracks the picked row.
                    mCityId = adapter1.mId
                    mCityStr = adapter1.mName
                    mScreen1?.t(mCityStr)
                    getData()
                }

            })
        })
        //品类 --------------------------------------------------------------------

        val adapter2 = Adapter_Shop_Screen2_ver(searchAuto)
        mDialog2 = AddView_Screen_Shop(1, mFragment, mScreen2, adapter2) //分类筛选 不分块
        adapter2.mListener = (AdapterView.OnItemClickListener { parent, view, position, id ->
            mDialog2?.hide(true, object : SimpleBooleanCallBack {
                override fun onOk(isSuccess: Boolean) {
                    // The clicked position is captured when the click happens and used after the
                    // hide animation finishes, so the data must not change in between.
                    mConstId = adapter2.data[position].auto_type
                    mScreen2?.t(adapter2.data[position].auto_title)
                    getData()
                }

            })
        })

        //全部筛选条件 --------------------------------------
       searchManagement?.let {

           val bean1 = Bean_ShopList.DataBean.SearchManagementBean()
           bean1.name="全部"
           bean1.id=0
           // The entry is inserted into the response's own mutable list. If searchManagement is
           // null, no entry is added and the adapter gets null.
           it.add(0,bean1)
       }
        val adapter3 = Adapter_Shop_Screen3(searchManagement)
        mDialog3 = AddView_Screen_Shop(3, mFragment, mScreen3, adapter3) //筛选 分三块
        adapter3.mListener = (AdapterView.OnItemClickListener { parent, view, position, id ->
            mDialog3?.hide(true, object : SimpleBooleanCallBack {
                override fun onOk(isSuccess: Boolean) {
                    mType = adapter3.data[position].id
                    mScreen3?.t(adapter3.data[position].name)
                    getData()
                }

            })
        })

        //返回----------------
        mBase_back?.setOnClickListener {
            onBackPressedSupport()
        }
        // These tab listeners exist only after the first successful load. Until then, tapping a
        // tab does nothing. In each call the tapped tab's dialog is passed first and the other two
        // after it.
        mScreen1?.setOnClickListener {
            AddView_Screen_Shop.dissMissAndShow(mDialog1, mDialog2, mDialog3)
        }

        mScreen2?.setOnClickListener {
            AddView_Screen_Shop.dissMissAndShow(mDialog2, mDialog1, mDialog3)
        }

        mScreen3?.setOnClickListener {
            AddView_Screen_Shop.dissMissAndShow(mDialog3, mDialog1, mDialog2)
        }

    }

    override fun onBackPressedSupport(): Boolean {
        // Each dialog is offered the back press in turn. The fragment pops only when none of them
        // handles it, and the method returns true in every case.
        if (mDialog1 != null && mDialog1!!.onBackPressed()) {
            //消化掉
        } else if (mDialog2 != null && mDialog2!!.onBackPressed()) {
            //消化掉

        } else if (mDialog3 != null && mDialog3!!.onBackPressed()) {

        } else
            pop()

        //消化掉了回退
        return true
    }

    companion object {
        val CODE_NOW_CITY = "CVSD3"
        fun newInstance(cityId: String?): Fragment_Hot_Shop {
            val fragment = Fragment_Hot_Shop()
            val bundle = Bundle()
            // The city id is stored under this class's CODE_NOW_CITY key in the fragment
            // arguments.
            bundle.putString(CODE_NOW_CITY, cityId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
