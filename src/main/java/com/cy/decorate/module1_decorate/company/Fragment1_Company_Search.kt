/*
 * Runs a company search screen with a text field, a paged result list, and a search-history tag
 * cloud that lives inside the list's empty view, so history shows only while there are no results.
 * getData loads the history from MMKV as a JSON list, wires the listeners and opens the keyboard.
 * A typed search or a tapped history tag moves that term to the front of mHistoryData, resets the
 * refresh layout's pageNum to 1 and calls showTestData. showTestData saves the history and passes
 * the returned rows to the adapter only when the request succeeds.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Decorate
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.JsonMananger
import com.q.jack_util.MMKV_Util
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.pageNum
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.autoFlow.AutoFlowLayout_radio
import com.q.jack_util.weidgt.autoFlow.FlowAdapter
import com.q.jack_util.Const

@BindLayout(R.layout.fragment_1_decorate_search)
class Fragment1_Company_Search : BaseFragment() {
    private var mAdapter_Goods: Adapter_Fragment1_Decorate? = null

    /**
     * Inflated in initView before bindRecycleview3 runs, because it is handed to setEmptyView
     * there; setListener later looks up the flow layout and delete button inside it.
     */
    private var  emptyView: View? = null
    internal var linearLayoutManager: LinearLayoutManager? = null

    @BindView(R.id.et_search_title1)
    @JvmField
    var mEtTitle1: ClearEditText? = null
    private var mTvDelete: TextView? = null
    private var mLayoutInflater: LayoutInflater? = null
    private var mFlowLayout: AutoFlowLayout_radio<String>? = null
    /**
     * Most recent term first, with each term kept once. getData replaces this object, so the flow
     * adapter must be built after that.
     */
    private var mHistoryData: ArrayList<String> = ArrayList()

    companion object {
        fun newInstance(): Fragment1_Company_Search {
            val fragment = Fragment1_Company_Search()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The progress shown here is dismissed in getData through mDialog.cancel().
     */
    override fun initView(mBundle: Bundle) {
        showProgress()
        mLayoutInflater = LayoutInflater.from( mActivity )
        emptyView = mLayoutInflater?.inflate(R.layout.empty_search,null)
        linearLayoutManager = LinearLayoutManager(mActivity)

        mAdapter_Goods = Adapter_Fragment1_Decorate(this,null)
        this.mAdapter_Goods?.bindToRecyclerView(mBaseRecycleView)
        bindRecycleview3(mBaseRecycleView!!,mAdapter_Goods!!,linearLayoutManager)

        // Refresh and load-more both call showTestData, which reads the current pageNum from the
        // layout.
        Helper_RecycleView.initSmart( mBaseSmartRefreshLayout ) {
            showTestData()
        }
    }

    override fun getData() {
        // search history is stored as a JSON list under this key
        val mHistoryStr = MMKV_Util.getString(Const.Key.KEY_SEARCH_CUSTOMER,"")
        mHistoryData = JsonMananger.jsonToList(mHistoryStr,String::class.java) as ArrayList<String>
        // Must run after the history is parsed, because setFlayAdapter at its end binds the flow
        // layout to the current mHistoryData object.
        setListener()
        mDialog?.cancel()
        // The 500 ms delay lets the field be laid out before the keyboard is requested.
        mEtTitle1?.postDelayed( {
            showSoftInput(mEtTitle1)
        }, 500 )
    }

    @OnClick( R.id.tv_title2)
    fun onViewClicked( view: View) {
        when (view.id) {
            R.id.tv_title2-> onClickSearch()
        }
    }


    fun bindRecycleview3(mRcvNostart: RecyclerView, mAdapter: BaseQuickAdapter<*, *>, manager: RecyclerView.LayoutManager?  ) {
        mRcvNostart.layoutManager = manager
        mAdapter.setEmptyView(emptyView)
        // With the empty view enabled, an empty result list shows the history cloud instead.
        mAdapter.isUseEmpty( true )
        mRcvNostart.adapter = mAdapter
    }


    private fun setListener() {
        mEtTitle1?.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable ) {

                if ( TextUtils.isEmpty( s ) ) {
                    // Clearing the field empties the list, so the history view comes back.
                    mAdapter_Goods?.setNewData( null )
                }
            }
        } )

        mEtTitle1?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (  actionId == EditorInfo.IME_ACTION_SEARCH  ) {
                    this@Fragment1_Company_Search.onClickSearch()
                }
                // Returning false leaves the editor's own action handling in place after the
                // search runs.
                return false
            }
        })

        mFlowLayout = emptyView?.findViewById(R.id.afl_search_cotent)
        mTvDelete = emptyView?.findViewById(R.id.tv_empty_search_delete)



        mTvDelete?.setOnClickListener {
            PopUp_Helper.show2ButtonSimple(mActivity,"是否清空搜索记录?", object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    // Clears the visible tags and the list, then saves the emptied list so the
                    // stored history is cleared too.
                    if ( isRight ) {
                        mFlowLayout?.clearViews()
                        mHistoryData?.clear()
                        val newHistoryData = JsonMananger.ListToJson(mHistoryData)
                        MMKV_Util.setString(Const.Key.KEY_SEARCH_CUSTOMER,newHistoryData)
                    }
                }
            })
        }
        setFlayAdapter()
    }



    /**
     * Trace: history ["a","b","c"] and a search for "b" finds index 1, removes it and inserts at
     * 0, giving ["b","a","c"]. The new order is saved only when showTestData succeeds.
     */
    private fun onClickSearch() {
        val  title =  mEtTitle1?.text.toString()
        if (TextUtils.isEmpty(title)) {
            ToastUtil.Short("您还未输入搜索内容")
            return
        }
        hideSoftInput()
        // Moves focus to the title so the search field no longer holds it after the keyboard is
        // hidden.
        mBase_Title2?.requestFocus()
        var existingIndex = -1
        for (index in 0 until mHistoryData.size ) {
            if ( mHistoryData.get(index) == title ) {
                existingIndex = index
                break
            }
        }
        if ( existingIndex != -1) {
            mHistoryData.removeAt(existingIndex)
        }

        mHistoryData.add(0, title  )
        setFlayAdapter()

        // A new search always starts from the first page.
        mBaseSmartRefreshLayout.pageNum = 1
        showTestData()

    }

     /**
      * Requests the company page for the field's current text and pageNum, with the other filters
      * fixed at "0" or 0.
      */
     fun showTestData() {
         HttpUtil()
            .setRequest(mFragment , HttpMap.getCompanyList(
                mEtTitle1?.str, "0", mBaseSmartRefreshLayout.pageNum,"0","0", 0, 0))
            .startFragmentMap( object : HttpListener<Bean_Decorate>() {
                override fun on_StateSuccess(url: String?, bean: Bean_Decorate?) {
                    val historyStrs = JsonMananger.ListToJson(mHistoryData)
                    MMKV_Util.setString(Const.Key.KEY_SEARCH_CUSTOMER,historyStrs)
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,mAdapter_Goods,bean?.data?.data)
                    // Only an empty first page counts as no results; an empty later page falls to
                    // the else branch.
                    if  (bean?.data?.data.isNullOrEmpty() && mBaseSmartRefreshLayout.pageNum == 1 ) {
                        ToastUtil.Short("未查询到相关结果")
                        mAdapter_Goods?.setNewData(null)
                    } else {

                        hideSoftInput()

                    }

                }

                override fun onFinish(what: Int) {
                    super.onFinish(what)
                    // Runs on success and on failure, so the refresh or load-more indicator always
                    // stops.
                    mBaseSmartRefreshLayout.finishAll()
                }

            } )
    }
    private fun setFlayAdapter() {

        // Clearing first and then setting a new adapter rebuilds the tags in the current
        // mHistoryData order.
        mFlowLayout?.clearViews()
        mFlowLayout?.adapter = object : FlowAdapter<String>(mHistoryData) {
            override fun getView(position: Int): View {
                val viewAutoLayout: View? =
                    mLayoutInflater?.inflate(R.layout.item_autoflow_layout, null)
                val tvAttrTag =
                    viewAutoLayout?.findViewById<View>(R.id.tv_auto_layout) as TextView?

                if (tvAttrTag != null) {
                    tvAttrTag.text = mHistoryData!!.get(position)
                    // Finds this tag's position among the flow layout's children and moves the
                    // history term at that same index to the front. For example, tapping the third
                    // of [x,y,z] gives viewIndex 2. This relies on the child order matching
                    // mHistoryData.
                    tvAttrTag.setOnClickListener { v: View? ->
                        var viewIndex = 0
                        for (index in 0 until  mFlowLayout!!.childCount ) {
                            if (  mFlowLayout?.getChildAt(index)
                                == viewAutoLayout) {
                                viewIndex = index
                            }
                        }
                        mEtTitle1?.setText(tvAttrTag.str)
                        mFlowLayout?.removeView(viewAutoLayout)
                        mFlowLayout?.addView(viewAutoLayout, 0)
                        val tag = mHistoryData!!.get(viewIndex)
                        // remove(tag) drops the first equal element, which is the one at viewIndex
                        // because terms are kept unique.
                        mHistoryData!!.remove(tag)
                        mHistoryData!!.add(0, tag)
                        mBaseSmartRefreshLayout.pageNum = 1
                        showTestData()
                    }
                }
                return viewAutoLayout!!
            }
        }

    }


}
