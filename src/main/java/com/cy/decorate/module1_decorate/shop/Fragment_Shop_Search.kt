/*
 * Searches either goods or shops, chosen by two radio buttons, and keeps a search history. The
 * history is stored in shared preferences as a JSON list and shown as tags inside the list's empty
 * view. initView puts two adapters on one RecyclerView and wires pull-to-refresh and load-more to
 * showTestData. getData then loads the history and attaches the listeners. Submitting from the
 * keyboard, tapping a tag or switching mode all run showTestData, which sends the active result
 * list to whichever adapter matches the checked radio button.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cy.decorate.adapter.Adapter_Search_Goods
import com.cy.decorate.adapter.Adapter_Search_Shop
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Search_Goods
import com.q.common_code.entity.Bean_Search_Shop
import com.q.common_code.helper.PopUp_Helper
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.JsonMananger
import com.q.jack_util.SPUtil
import com.q.jack_util.ToastUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.autoFlow.AutoFlowLayout_radio
import com.q.jack_util.weidgt.autoFlow.FlowAdapter
import com.q.jack_util.Const

/**
 * desc:  搜索
 */
@BindLayout(R.layout.activity_shop_search)
class Fragment_Shop_Search : BaseFragment() {
    private var mAdapter: Adapter_Search_Shop? = null
    private var mAdapter_Goods: Adapter_Search_Goods? = null
    private var mLayoutInflater: LayoutInflater? = null
    private var mLinlayoutManager: LinearLayoutManager? = null
    /**
     * Search history with the most recent term first. getData replaces it with the stored list,
     * and the flow layout adapter reads it by position.
     */
    private var mData: ArrayList<String>? = ArrayList()
    /**
     * Panel that holds the history tags and the clear button. It serves as the empty view of
     * whichever adapter is active, and it can belong to only one parent at a time.
     */
    private var emptyView: View? = null
    private var mFlowLayout: AutoFlowLayout_radio<String>? = null

    @JvmField
    @BindView(com.q.jack_util.R.id.et_search_title1)
    var mEtTitle1: ClearEditText? = null

    @JvmField
    @BindView(R.id.tv_shop_search_left)
    var mLineLeft: TextView? = null

    @JvmField
    @BindView(R.id.tv_shop_search_right)
    var mLineRight: TextView? = null

    private var mTvDelete: TextView? = null

    @JvmField
    @BindView(R.id.rb_search_left)
    var mRbSearchLeft: RadioButton? = null

    @JvmField
    @BindView(R.id.rb_search_right)
    var mRbSearchRight: RadioButton? = null

    //1 左--搜索商品 2 右--搜索店铺
    private var mSelectType = 1

    @JvmField
    @BindView(R.id.rg_search_type)
    var mRG: RadioGroup? = null

    /**
     * Hides the mode switch when the bundle's "hide" flag is set. Refresh and load-more both call
     * showTestData, which reads the page from the refresh layout.
     */
    override fun initView(mBundle: Bundle) {
        showProgress()
        if (mBundle.getBoolean("hide")) mRG?.visibility = View.GONE

        mLayoutInflater = LayoutInflater.from(mActivity)
        mLinlayoutManager = LinearLayoutManager(mActivity)
        //***************empty***********
        emptyView = mLayoutInflater?.inflate(com.q.jack_util.R.layout.empty_search, null)

        mAdapter = Adapter_Search_Shop(mFragment, null)
        mAdapter_Goods = Adapter_Search_Goods(mFragment, null)
        mAdapter?.bindToRecyclerView(mBaseRecycleView)
        mAdapter_Goods?.bindToRecyclerView(mBaseRecycleView)

        // The goods adapter is attached last, so goods mode is active at start, matching
        // mSelectType = 1 and the left radio button.
        bindRecycleview2(mBaseRecycleView, mAdapter_Goods!!)
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout, { showTestData() })
    }


    /**
     * Attaches the given adapter to the shared RecyclerView and moves the history panel into it as
     * its empty view.
     */
    fun bindRecycleview2(rcv: RecyclerView?, adapter: BaseQuickAdapter<*, *>?) {
        rcv?.layoutManager = mLinlayoutManager
        //***************替换空布局
        if (emptyView?.parent != null) {
            (emptyView?.parent as? ViewGroup)?.removeView(emptyView)
        }
        // The panel must first be detached from its previous adapter's container, because Android
        // throws if a View that already has a parent is added to another ViewGroup.
        adapter?.setEmptyView(emptyView)
        adapter?.isUseEmpty(true)

        mBaseRecycleView?.adapter = adapter
    }

    /**
     * Reads the stored history, then builds the listeners and tags.
     */
    override fun getData() {
        val strs = SPUtil.getPrefString(activity, Const.Key.KEY_SEARCH_SHOP, "")
        mData = JsonMananger.jsonToList(strs, String::class.java) as ArrayList<String>

        // Must run after mData is loaded, because setListener ends in setFlayAdapter, which binds
        // the flow layout to mData.
        setListener()
        hideProgress()

        //延时 500ms 弹出输入框
        mEtTitle1?.postDelayed({ showSoftInput(mEtTitle1) }, 500)
    }


    @OnClick(R.id.rb_search_left, R.id.rb_search_right)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.rb_search_right -> {
                mLineLeft?.visibility = View.INVISIBLE
                mLineRight?.visibility = View.VISIBLE
                mSelectType = 2

                mAdapter?.setEmptyView(R.layout.empty_view)

                if (emptyView?.parent != null) {
                    (emptyView?.parent as? ViewGroup)?.removeView(emptyView)
                }
                mAdapter?.setEmptyView(mEmptyView)
                // bindRecycleview2 then installs the history panel as this adapter's empty view,
                // so the panel follows whichever list is active.
                bindRecycleview2(mBaseRecycleView, mAdapter!!)
                //数据归位
                showTestData()
            }
            R.id.rb_search_left -> {
                mLineLeft?.visibility = View.VISIBLE
                mLineRight?.visibility = View.INVISIBLE
                mSelectType = 1

                if (emptyView?.parent != null) {
                    (emptyView?.parent as? ViewGroup)?.removeView(emptyView)
                }
                mAdapter_Goods?.setEmptyView(mEmptyView)
                bindRecycleview2(mBaseRecycleView, mAdapter_Goods!!)
                // Repeats the current query in goods mode.
                showTestData()
            }
        }
    }

    private fun setListener() {
        mEtTitle1?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Clearing the text empties the active list, so the history panel appears again.
                // The mode here comes from mSelectType, while showTestData reads the radio button.
                override fun afterTextChanged(s: Editable) {
                    if (TextUtils.isEmpty(s))
                        if (mSelectType == 2) mAdapter?.setNewData(null)
                        else mAdapter_Goods?.setNewData(null)
                }
            })

            setOnEditorActionListener { view, i, keyEvent ->
                // 3 = IME_ACTION_SEARCH
                if (i == 3) {
                    // 3 is the search action id. Returning true consumes the action, and any other
                    // action id returns false.
                    val s = mEtTitle1?.text.toString()
                    if (TextUtils.isEmpty(s)) ToastUtil.Short("您还未输入搜索内容") else {
                        hideSoftInput()
                        // Moving focus to the back view takes focus away from the search field
                        // after the keyboard is hidden.
                        mBase_back?.requestFocus()

                        // 移除已有的同名记录，再放到最前
                        run loop@{
                            // Removes only the first equal entry and leaves the loop at once, so
                            // the list is never walked after it changes. For example, with [a, b,
                            // c] and "b", the list becomes [a, c], and then b is placed first: [b,
                            // a, c].
                            mData?.forEachIndexed { index, any ->
                                if (any == s) {
                                    mData?.removeAt(index)
                                    return@loop
                                }
                            }
                        }

                        mData?.add(0, s)
                        // The reordered list is saved only when the request succeeds. A failed
                        // request keeps the new order in memory only.
                        setFlayAdapter()
                        showTestData()
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
        // The tag layout and the clear button are looked up inside the history panel, not in the
        // fragment's own layout.
        mFlowLayout = emptyView?.findViewById(com.q.jack_util.R.id.afl_search_cotent)

        mTvDelete = emptyView?.findViewById(com.q.jack_util.R.id.tv_empty_search_delete)
        mTvDelete?.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PopUp_Helper.show2Button(mActivity, "温馨提示", "是否清空搜索记录", "取消",
                        "确定", object : PopUp_Helper.pupUpListener {
                            override fun isRight(isRight: Boolean) {
                                if (isRight) {
                                    // After the user confirms, the tags, the in-memory list and
                                    // the stored copy are all cleared, with an empty JSON list
                                    // written back.
                                    mFlowLayout?.clearViews()
                                    mData?.clear()
                                    val s = JsonMananger.ListToJson(mData ?: ArrayList<String>())
                                    SPUtil.setPrefString(mActivity, Const.Key.KEY_SEARCH_SHOP, s)
                                }
                            }
                        })
                }
            })
        }

        setFlayAdapter()
    }


    /**
     * The first argument is true whenever the left radio button is not checked, including when the
     * button is null. The query text and the page number are sent with it.
     */
    fun showTestData() {
        HttpUtil()
            .setRequest(mFragment, HttpMap.shopSearch(mRbSearchLeft?.isChecked != true, mEtTitle1?.text.toString(), mBaseSmartRefreshLayout.getPageNum()))
            .startFragmentMap(object : HttpListener<String>() {
                override fun on_StateSuccess(url: String?, bean: String?) {
                    // The history is saved before the response is parsed, so a search with no
                    // results is still recorded.
                    SPUtil.setPrefString(mActivity, Const.Key.KEY_SEARCH_SHOP, JsonMananger.ListToJson(mData ?: ArrayList<String>()))
                    hideSoftInput()

                    if (mRbSearchLeft?.isChecked == true) {
                        val bean2 = JsonMananger.jsonToBean(bean ?: "", Bean_Search_Goods::class.java)

                        // The check "!= false" is true when the list is null or empty. Only on
                        // page 1 does this show a toast and clear the list. An empty later page
                        // goes to adapterChange instead.
                        if (bean2?.data?.array_product?.isEmpty() != false && mBaseSmartRefreshLayout.getPageNum() == 1) {
                            ToastUtil.Short("未查询到相关结果")
                            mAdapter_Goods?.setNewData(null)
                            return
                        }

                        Helper_RecycleView.adapterChange(
                            mBaseSmartRefreshLayout, mAdapter_Goods,
                            bean2?.data?.array_product
                        )
                    } else {
                        val bean = JsonMananger.jsonToBean(bean ?: "", Bean_Search_Shop::class.java)

                        if (bean?.data?.list?.isEmpty() != false && mBaseSmartRefreshLayout.getPageNum() == 1) {
                            ToastUtil.Short("未查询到相关结果")
                            mAdapter?.setNewData(null)
                            return
                        }


                        Helper_RecycleView.adapterChange(
                            mBaseSmartRefreshLayout, mAdapter,
                            bean?.data?.list
                        )
                    }
                }


                // Called when the request ends, so finishAll stops the refresh or load-more
                // indicator here rather than in the success handler.
                override fun onFinish(what: Int) {
                    super.onFinish(what)
                    mBaseSmartRefreshLayout?.finishAll()
                }
            })
    }


    private fun setFlayAdapter() {
        mFlowLayout?.clearViews()
        // Old tag views are cleared before the new adapter is set. getView reads mData again at
        // click time, so a tag searches whatever term is at its position then.
        mFlowLayout?.adapter = object : FlowAdapter<String>(mData) {
            override fun getView(position: Int): View? {
                val inflate = mLayoutInflater?.inflate(R.layout.item_autoflow_layout, null)
                val tv = inflate?.findViewById<TextView?>(R.id.tv_auto_layout)
                tv?.apply {
                    text = mData?.get(position) ?: ""
                }

                tv?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Setting non-empty text does not clear the list in afterTextChanged. A
                        // tag tap searches without moving the term to the front of the history.
                        mEtTitle1?.setText(mData?.get(position))
                        showTestData()
                    }
                })
                return inflate
            }
        }
    }

    companion object {
        /**
         * Passes an empty argument bundle, so "hide" is false and the mode switch stays visible.
         */
        fun newInstance(): Fragment_Shop_Search {
            val fragment = Fragment_Shop_Search()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
