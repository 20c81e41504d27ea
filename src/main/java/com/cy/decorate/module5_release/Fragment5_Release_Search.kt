/*
 * Searches workers by the text in mEtTitle1 and shows paged results in the base RecyclerView. It
 * also keeps a search history of strings, stored as JSON in MMKV. initView builds the adapter and
 * the refresh callback, and getData loads the history and wires the text and editor listeners. The
 * history chips live in the adapter's empty view, so they show whenever the results are empty. A
 * keyboard search, the title button or a chip tap moves the term to the front of mData, resets the
 * page to 1 and calls showTestData. mData is written back to MMKV after a successful request or a
 * confirmed clear.
 */
package com.cy.decorate.module5_release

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
import com.cy.decorate.adapter.Adapter_Search_Worker
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_SearchWorker
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.JsonMananger
import com.q.jack_util.MMKV_Util
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.setPageNum
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton
import com.q.jack_util.weidgt.autoFlow.AutoFlowLayout_radio
import com.q.jack_util.weidgt.autoFlow.FlowAdapter

import kotlin.jvm.JvmField
import com.q.jack_util.Const

@BindLayout(R.layout.fragment_5_worker_search)
class Fragment5_Release_Search: BaseFragment() {

    @BindView(R.id.et_search_title1)
    @JvmField
    var mEtTitle1: ClearEditText? = null

    private var mAdapter_Goods: Adapter_Search_Worker? = null

    internal var mFlowLayout: AutoFlowLayout_radio<String>? = null
    private var emptyView: View? = null
    private var mTvDelete: TextView? = null

    companion object {

        /**
         * Bundle keys that newInstance writes and initView reads back; the order id uses the
         * literal "ID" key instead.
         */
        val IS_RESET = "csa"
        val CHECK_NUM = "checkNum"
        /**
         * Held in the companion, so every instance of this fragment shares the same list.
         */
        var mResetWorkerList = ArrayList<Bean_SearchWorker.DataBeanX.DataBean>()
        fun newInstance(isReset: Boolean,orderId:Int,checkNum:Int): Fragment5_Release_Search {
            val mFragment_search_goods = Fragment5_Release_Search()
            // 设置传递参数
            val mBundle = Bundle()
            mBundle.putBoolean(IS_RESET,isReset)
            mBundle.putInt("ID",orderId)
            mBundle.putInt(CHECK_NUM,checkNum)
            mFragment_search_goods.arguments = mBundle
            return mFragment_search_goods
        }
    }
    internal var mLayoutInflater: LayoutInflater? = null
    internal var linearLayoutManager: LinearLayoutManager? = null

    internal var mData = ArrayList<String>()

    // 是否被重置
    var mIsRest = false
    var mId = 0
    /**
     * Overwritten in initView from the arguments, where Bundle.getInt gives 0 if the key is
     * absent.
     */
    var mCheckNum = 3

    override fun initView(mBundle: Bundle) {
        showProgress()
        mIsRest = mBundle.getBoolean(IS_RESET)
        mId = mBundle.getInt("ID")
        mCheckNum = mBundle.getInt(CHECK_NUM)
        mLayoutInflater = LayoutInflater.from(mActivity)
        // In reset mode the invite button is hidden, so its click listener below cannot fire.
        if (mIsRest) {
            requireView().findViewById<MyButton>(R.id.bt_search_worker).visibility = View.GONE
        }
        // Inflated with no parent because it becomes the adapter's empty view; setListener later
        // looks up the history widgets inside it, so this must run first.
        emptyView = mLayoutInflater?.inflate(R.layout.empty_search, null)
        linearLayoutManager = LinearLayoutManager(mActivity)
        mAdapter_Goods = Adapter_Search_Worker(mIsRest,this,null,mCheckNum)
        mAdapter_Goods?.bindToRecyclerView(mBaseRecycleView)
        mBaseRecycleView?.setBackgroundResource(R.color.white);
        bindRecycleview3(
                mBaseRecycleView!!,
                mAdapter_Goods!!,
                linearLayoutManager
        )
        // Refresh and load-more both call showTestData, which reads the current page number from
        // mBaseSmartRefreshLayout.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            showTestData()
        }
        requireView().findViewById<MyButton>(R.id.bt_search_worker).setOnClickListener {
            baseStart(Fragment_Is_YAOQING.newInstance(mIsRest,mId,mCheckNum))
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Rebinds the rows when the fragment becomes visible again, for example after returning
        // from the invite screen.
        mAdapter_Goods?.notifyDataSetChanged()
    }
    override fun getData() {
        // Search history is a JSON list of strings under this key. It is written under the same
        // key when the history is cleared and after a successful search.
        val jsonstr = MMKV_Util.getString(Const.Key.KEY_SEARCH_WORKER, "")
        // Replaces mData with a new list, so any flow adapter built earlier still holds the old
        // one until setFlayAdapter runs again.
        mData = JsonMananger.jsonToList(jsonstr, String::class.java) as ArrayList<String>
        setListener()
        mDialog?.cancel()
        // The keyboard is shown after a 500 ms delay instead of at once.
        mEtTitle1?.postDelayed({ showSoftInput(mEtTitle1) }, 500)
    }

    @OnClick(R.id.tv_title2)
    fun onViewClicked(view: View) {
        if (view.id == R.id.tv_title2) {
            onClickSearch()
        }
    }


    /**
     * The empty view is attached and enabled before the adapter is set, so an empty result shows
     * the history panel.
     */
    fun bindRecycleview3(
            mRcvNostart: RecyclerView,
            mAdapter: BaseQuickAdapter<*, *>,
            manager: RecyclerView.LayoutManager?){
        mRcvNostart.layoutManager = manager
        mAdapter.setEmptyView(emptyView)
        mAdapter.isUseEmpty(true)
        mRcvNostart.adapter = mAdapter
    }


    private fun setListener() {
        mEtTitle1?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun onTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    // Clearing the text clears the results, which brings the history empty view
                    // back.
                    mAdapter_Goods?.setNewData(null)
                }
            }
        })

        // 软件盘上的搜索键
        mEtTitle1?.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    onClickSearch()
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false
            }
        })

        mFlowLayout = emptyView?.findViewById<AutoFlowLayout_radio<String>>(R.id.afl_search_cotent)
        mTvDelete = emptyView?.findViewById<TextView>(R.id.tv_empty_search_delete)
        mTvDelete?.setOnClickListener {
            // Only a true answer from the two-button popup clears the chips and mData and stores
            // the empty list.
            PopUp_Helper.show2ButtonSimple(mActivity, "是否清空搜索记录?", object : PopUp_Helper.pupUpListener {
                override fun isRight(isRight: Boolean) {
                    if (isRight) {
                        mFlowLayout?.clearViews()
                        mData.clear()
                        val jsonstr = JsonMananger.ListToJson(mData)
                        MMKV_Util.setString(Const.Key.KEY_SEARCH_WORKER, jsonstr)
                    }
                }
            })
        }
        setFlayAdapter()
    }

    private fun onClickSearch() {
        val searchStr = mEtTitle1?.text.toString()
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtil.Short("您还未输入搜索内容")
            return
        }
        hideSoftInput()
        mBase_Title2?.requestFocus()

        // Removes the first entry equal to the new term before it is reinserted at the front, so
        // the term is never listed twice; history [a, b, c] with search "b" becomes [b, a, c].
        for (i in mData.indices) {
            if (mData[i] == searchStr) {
                mData.removeAt(i)
                break
            }
        }

        // The reordered history is saved only when the request succeeds, in showTestData.
        mData.add(0, searchStr)
        setFlayAdapter()
        // A new search always starts from page 1, which also drives the empty-first-page check in
        // showTestData.
        setPageNum(mBaseSmartRefreshLayout,1)
        showTestData()
    }


   internal fun showTestData() {
        // Puts the cursor at the end of the current text.
        mEtTitle1?.let { it.setSelection(str(it).length) }
        HttpUtil().setRequest(mFragment, HttpMap.searchWorker(mEtTitle1?.let { str(it) }, getPageNum(mBaseSmartRefreshLayout)))
                .startFragmentMap(object : HttpListener<Bean_SearchWorker>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_SearchWorker?) {
                        val jsonstr = JsonMananger.ListToJson(mData)
                        MMKV_Util.setString(Const.Key.KEY_SEARCH_WORKER, jsonstr)
                        // Only an empty first page counts as no results; an empty later page goes
                        // on to adapterChange.
                        if(bean?.data?.data.isNullOrEmpty() && getPageNum(mBaseSmartRefreshLayout) == 1){//无数据
                            ToastUtil.Short("未查询到相关结果")
                            mAdapter_Goods?.setNewData(null)
                            return
                        }
                        Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter_Goods, bean?.data?.data)
                        hideSoftInput()
                    }
                    override fun onFinish(what: Int) {
                        super.onFinish(what)
                        // Stops the refresh or load-more animation on success and on failure.
                        finishAll(mBaseSmartRefreshLayout)
                    }
                })
    }

    private fun setFlayAdapter() {
        mFlowLayout?.clearViews()
        // The adapter is built over mData, so each chip's text comes from the same list that is
        // stored.
        mFlowLayout?.setAdapter(object : FlowAdapter<String>(mData) {
            override fun getView(position: Int): View {
                var item: View? = null
                item = mLayoutInflater?.inflate(R.layout.item_autoflow_layout, null);
                val tvAttrTag: TextView? = item?.findViewById(R.id.tv_auto_layout)

                tvAttrTag?.text = mData[position]
                tvAttrTag?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        var index = 0
                        // Finds the tapped chip's position by view identity; because chips and
                        // mData are reordered together, this position also indexes mData.
                        for (i in 0 until mFlowLayout?.childCount!!) {
                            if (mFlowLayout?.getChildAt(i) === item) {
                                index = i; break
                            }
                        }


                        mEtTitle1?.setText(str(tvAttrTag))

                        // Tapping "c" in chips [a, b, c] gives index 2, moves the view to the
                        // front and turns mData into [c, a, b].
                        mFlowLayout?.removeView(item)
                        mFlowLayout?.addView(item, 0)


                        val searchStr = mData[index]

                        mData.remove(searchStr)
                        mData.add(0, searchStr)
                        setPageNum(mBaseSmartRefreshLayout,1)
                        showTestData()
                    }
                })

                return item!!;
            }
        });


    }


}
