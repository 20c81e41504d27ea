/*
 * Runs a keyword search over renderings, shows the results in a list, and keeps a history of past
 * keywords stored as JSON in MMKV. initView builds the adapter and the empty view. getData then
 * loads the history and attaches the listeners, and setListener needs that empty view because the
 * history tags and the delete button sit inside it. A search can start from the keyboard's search
 * key, the title button or a tapped history tag. Each one moves the keyword to the front of mData,
 * resets the page to 1 and calls showTestData, which stores the history and fills or clears the
 * list when a response succeeds.
 */
package com.cy.decorate.module1_decorate.rendering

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
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Rendering
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Rendering
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.JsonMananger
import com.q.jack_util.MMKV_Util
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.getPageNum
import com.q.jack_util.setPageNum
import com.q.jack_util.finishAll
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.autoFlow.AutoFlowLayout_radio
import com.q.jack_util.weidgt.autoFlow.FlowAdapter
import com.q.jack_util.Const

@BindLayout(R.layout.fragment_1_remdering_search)
public class Fragment1_Remdering_Search : BaseFragment() {
    private var mAdapter_Goods: Adapter_Fragment1_Decorate_Rendering? = null
    internal var linearLayoutManager: LinearLayoutManager? = null

    @JvmField
    @BindView(com.q.jack_util.R.id.et_search_title1)
    var mEtTitle1: ClearEditText? = null
    private var mFlowLayout: AutoFlowLayout_radio<String>? = null
    private var mLayoutInflater: LayoutInflater? = null

    private var emptyView: View? = null
    private var mTvDelete: TextView? = null
    /**
     * Keyword history, newest first. setFlayAdapter hands this same list to FlowAdapter, so tag
     * order and list indexes stay in step.
     */
    private var mData:ArrayList<String> = ArrayList()

    override fun initView(mBundle: Bundle) {
        showProgress()
        mLayoutInflater= LayoutInflater.from(mActivity)
        // Inflated with no parent. It holds the history panel, so it has to exist before
        // bindRecycleview3 and setListener look inside it.
        emptyView= mLayoutInflater?.inflate(com.q.jack_util.R.layout.empty_search,null)

        linearLayoutManager = LinearLayoutManager(mActivity)
        mAdapter_Goods = Adapter_Fragment1_Decorate_Rendering(this,null)
        mAdapter_Goods?.bindToRecyclerView(mBaseRecycleView)

        bindRecycleview3(mBaseRecycleView!!, mAdapter_Goods!!, linearLayoutManager)
        // Both refresh and load-more rerun showTestData with whatever page number the layout
        // currently holds.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { showTestData() }
    }

    override fun getData() {
        // Restore the saved search history
        val json = MMKV_Util.getString(Const.Key.KEY_SEARCH_CUSTOMER, "")
        // Cast to ArrayList because the later code inserts and removes items in place.
        mData = JsonMananger.jsonToList(json,String::class.java) as ArrayList<String>

        setListener()
        mDialog?.cancel()
        // The keyboard opens 500 ms after loading, on the search box.
        mEtTitle1?.postDelayed({showSoftInput(mEtTitle1)},500)
    }

    @OnClick(
        com.q.common_code.R.id.tv_title2)
    fun onViewClicked(view: View) {
        when (view.id) {
            com.q.common_code.R.id.tv_title2 -> onClickSearch()
        }
    }

    fun bindRecycleview3(mRcvNostart: RecyclerView, mAdapter: BaseQuickAdapter<*, *>, manager: RecyclerView.LayoutManager?) {
        mRcvNostart.layoutManager = manager

        // The adapter falls back to this view whenever it has no data, which is how the history
        // panel comes back after setNewData(null).
        mAdapter.setEmptyView(emptyView)
        mAdapter.isUseEmpty(true)
        mRcvNostart.adapter = mAdapter
    }

    private fun setListener() {
        mEtTitle1?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)){
                    // Clearing the box empties the results, so the history panel shows again.
                    mAdapter_Goods?.setNewData(null)
                }
            }

        })

        mEtTitle1?.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onClickSearch()
                }
                // Returning false lets the editor's default handling go on after the search
                // starts.
                return false
            }

        })

        mFlowLayout = emptyView?.findViewById(com.q.jack_util.R.id.afl_search_cotent)

        mTvDelete = emptyView?.findViewById(com.q.jack_util.R.id.tv_empty_search_delete)
        mTvDelete?.setOnClickListener{
            PopUp_Helper.show2ButtonSimple(mActivity,"是否清空搜索记录?", object: PopUp_Helper.pupUpListener{
                override fun isRight(isRight: Boolean) {
                    if (isRight){
                        // The tags and the in-memory list are cleared, and the empty list is saved
                        // at once, while a search saves history only when its request succeeds.
                        mFlowLayout?.clearViews()
                        mData.clear()
                        val data =JsonMananger.ListToJson(mData)
                        MMKV_Util.setString(Const.Key.KEY_SEARCH_CUSTOMER,data)
                    }
                }

            })
        }
        setFlayAdapter()
    }

    private fun onClickSearch() {
        val text = mEtTitle1?.text.toString()
        if (TextUtils.isEmpty(text)){
            ToastUtil.Short("您还未输入搜索内容")
            return
        }
        hideSoftInput()
        mBase_Title2?.requestFocus()
        // Move a repeated keyword to the front of the history
        for (i in mData.indices) {
            if ((mData[i] == text)) {
                mData.removeAt(i)
                break
            }
        }
        mData.add(0,text)
        setFlayAdapter()
        // Page 1 makes the response replace the list rather than append to it.
        mBaseSmartRefreshLayout.setPageNum(1)
        showTestData()
    }

    fun showTestData() {
        HttpUtil().setRequest(mFragment,
            HttpMap.caseSearch(mEtTitle1?.text.toString(), "0", mBaseSmartRefreshLayout?.getPageNum()!!, "0", "0", "0", 0))
            .startFragmentMap(object : HttpListener<Bean_Rendering>() {
                override fun on_StateSuccess(url: String?, bean: Bean_Rendering?) {
                    // History is written only here, so after a failed request the new order stays
                    // in memory but is not stored.
                    val mToJson = JsonMananger.ListToJson(mData)
                    MMKV_Util.setString(Const.Key.KEY_SEARCH_CUSTOMER,mToJson)
                    // An empty first page clears the list and shows a toast, while an empty later
                    // page goes to adapterChange.
                    if (bean?.data?.getData().isNullOrEmpty() && mBaseSmartRefreshLayout.getPageNum()==1){
                        ToastUtil.Short("未查询到相关结果")
                        mAdapter_Goods?.setNewData(null)
                    }else{
                        hideSoftInput()
                        Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter_Goods,bean?.data?.getData())
                    }
                }

                override fun onFinish(what: Int) {
                    super.onFinish(what)
                    // Runs after success and after failure alike, so the refresh or load spinner
                    // always stops.
                    mBaseSmartRefreshLayout.finishAll()
                }

            })
    }

    private fun setFlayAdapter() {
        // The old tags are removed, then one view is built for each entry of mData.
        mFlowLayout?.clearViews()
        mFlowLayout?.setAdapter(object : FlowAdapter<String>(mData) {
            override fun getView(position: Int): View {
                val view = mLayoutInflater?.inflate(R.layout.item_autoflow_layout, null)
                val tvAttrTag = view?.findViewById<TextView>(R.id.tv_auto_layout)

                tvAttrTag?.text= mData[position]

                tvAttrTag?.setOnClickListener{
                    // Finds the tapped tag's place by scanning the flow layout's children. Tapping
                    // the third tag gives index 2.
                    var index : Int = 0
                    val childCount = mFlowLayout!!.childCount
                    for (i in 0 until childCount){
                        if (mFlowLayout?.getChildAt(i) == view){
                            index = i
                        }
                    }
                    mEtTitle1?.setText( tvAttrTag.str())
                    mFlowLayout?.removeView(view)
                    // The view moves to the front here and the list entry moves to the front
                    // below, which keeps the two in the same order.
                    mFlowLayout?.addView(view,0)

                    val remove = mData[index]
                    // remove() drops the first equal entry, which is this one, since searches
                    // never add a keyword twice.
                    mData.remove(remove)
                    mData.add(0,remove)

                    mBaseSmartRefreshLayout.setPageNum(1)
                    showTestData()
                }
                return view!!
            }
        })
    }

    companion object {
        /**
         * Gives the fragment an empty arguments bundle.
         */
        public fun newInstance(): Fragment1_Remdering_Search {
            val fragment1 = Fragment1_Remdering_Search()
            val bundle = Bundle()
            fragment1.arguments = bundle
            return fragment1
        }
    }
}
