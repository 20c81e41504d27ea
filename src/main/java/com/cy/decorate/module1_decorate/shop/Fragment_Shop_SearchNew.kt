/*
 * Runs a keyword search over four result kinds (goods, shops, cases and companies), picked with a
 * radio group, and keeps a search history. mSelectType holds the chosen kind and is sent to
 * HttpMap.homeshopSearch. One RecyclerView is shared, and bindRecycleview2 swaps in the adapter
 * for the chosen kind. The history lives in mData, newest first. It is read from and written to
 * SharedPreferences as a JSON list, and it is drawn as tags inside emptyView, so it only shows
 * while the bound adapter is empty. initView builds the views and adapters, then getData loads the
 * history and wires the listeners; searches and tag taps end in showTestData.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Rendering
import com.cy.decorate.adapter.Adapter_Search_Goods
import com.cy.decorate.adapter.Adapter_Search_Shop
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Decorate
import com.q.common_code.entity.Bean_Rendering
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
 * 功能：搜索店铺
 */
@BindLayout(R.layout.activity_shop_search_new)
class Fragment_Shop_SearchNew : BaseFragment() {

    /**
     * Puts no keys in the bundle, so a "hide" flag read in initView would be absent here.
     */
    companion object {
        fun newInstance(): Fragment_Shop_SearchNew {
            val args = Bundle()
            val fragment = Fragment_Shop_SearchNew()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Values used: 1 goods, 2 shops, 3 cases, 4 companies. It starts at 3 to match mCaseAdapter,
     * which initView binds first. It is sent to the server and chooses which adapter
     * afterTextChanged clears.
     */
    private var mSelectType = 3
    /**
     * Inflated once and handed from adapter to adapter. A View can have only one parent, so every
     * rebind first removes it from its current parent.
     */
    private var emptyView : View?=null
    private var mAdapter: Adapter_Search_Shop?=null
    private var mAdapter_Goods: Adapter_Search_Goods?=null
    private var mCaseAdapter: Adapter_Fragment1_Decorate_Rendering?=null
    private var mCompanyAdapter: Adapter_Fragment1_Decorate?=null

    @JvmField
    @BindView(R.id.rg_search_type)
    var mRG: RadioGroup? = null

    @JvmField
    @BindView(R.id.rb_search_left)
    var mRbSearchLeft: RadioButton? = null

    @JvmField
    @BindView(R.id.rb_search_right)
    var mRbSearchRight: RadioButton? = null

    @JvmField
    @BindView(R.id.rb_search_anli)
    var mRbSearchAnLi: RadioButton? = null

    @JvmField
    @BindView(R.id.rb_search_company)
    var mRbSearchCompany: RadioButton? = null

    @JvmField
    @BindView(R.id.tv_shop_search_left)
    var mLineLeft: TextView? = null

    @JvmField
    @BindView(R.id.tv_shop_search_right)
    var mLineRight: TextView? = null

    @JvmField
    @BindView(R.id.tv_shop_search_anli)
    var mLineAnLi: TextView? = null
    @JvmField
    @BindView(R.id.tv_shop_search_company)
    var mLineCompany: TextView? = null

    @JvmField
    @BindView(R.id.et_search_title1)
    var mEtTitle1: ClearEditText? = null


    //布局管理器
    private var mLinlayoutManager : LinearLayoutManager?=null
    //标签流水布局
    private var mFlowLayout:AutoFlowLayout_radio<String>?=null
    //布局控制器
    private var mLayoutInflater:LayoutInflater?=null
    //删除搜索记录
    private var mTvDelete:TextView?=null
    /**
     * Search history, newest keyword at index 0; getData replaces this list with the stored one.
     */
    private var mData : ArrayList<String>? = ArrayList()

    /**
     * Needs emptyView from initView, because setListener looks up the history flow layout and
     * delete button inside it. hideProgress ends the showProgress begun in initView, and the
     * keyboard opens after 500 ms.
     */
    override fun getData() {
        val str: String = SPUtil.getPrefString(getActivity(), Const.Key.KEY_SEARCH_SHOP, "")
        mData = JsonMananger.jsonToList(str, String::class.java) as ArrayList<String>

        setListener()
        hideProgress()
        mEtTitle1?.postDelayed({ showSoftInput(mEtTitle1) },500)
    }

    /**
     * All four adapters are bound to the same RecyclerView. The later bindRecycleview2 call sets
     * mCaseAdapter as the one actually shown, matching the default mSelectType of 3.
     */
    override fun initView(mBundle: Bundle) {
        showProgress()
        mBundle.apply {
            if (this.getBoolean("hide")){
                mRG?.visibility = View.GONE
            }
        }

        mLayoutInflater = LayoutInflater.from(mActivity)

        mLinlayoutManager = LinearLayoutManager(mActivity)
        emptyView =  mLayoutInflater?.inflate(R.layout.empty_search, null)

        mAdapter =  Adapter_Search_Shop(mFragment,null)
        mAdapter_Goods =  Adapter_Search_Goods(mFragment,null)
        mCaseAdapter =  Adapter_Fragment1_Decorate_Rendering(mFragment,null)
        mCompanyAdapter =  Adapter_Fragment1_Decorate(mFragment,null)

        mAdapter?.bindToRecyclerView(mBaseRecycleView)
        mAdapter_Goods?.bindToRecyclerView(mBaseRecycleView)
        mCaseAdapter?.bindToRecyclerView(mBaseRecycleView)
        mCompanyAdapter?.bindToRecyclerView(mBaseRecycleView)

        bindRecycleview2(mBaseRecycleView,mCaseAdapter!!)

        // Pull to refresh and load more both rerun the search, with the page taken from the
        // refresh layout.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { showTestData() }
    }

    /**
     * Puts the shared history view in as the adapter's empty view and turns empty-view use on. The
     * adapter is set on mBaseRecycleView, while the layout manager goes on rcv.
     */
    fun bindRecycleview2(rcv: RecyclerView?, adapter: BaseQuickAdapter<*, *>?){
        rcv?.layoutManager = mLinlayoutManager
        //删除原先的emptyView
        if (emptyView?.parent != null) {
            val parent = emptyView?.parent as ViewGroup?
            parent?.removeView(emptyView)
        }
        //对应adapter设置刷新view
        adapter?.setEmptyView(emptyView)
        //是否使用自定义空View
        adapter?.isUseEmpty(true)
        //recycleview绑定Adapter
        mBaseRecycleView?.adapter = adapter
    }


    /**
     * Each branch shows only its own underline, records the type, makes its adapter the shown one,
     * and reruns the search for the current text.
     */
    @OnClick(R.id.rb_search_left, R.id.rb_search_right, R.id.rb_search_anli,R.id.rb_search_company)
    fun onViewClicked(view: View) {
        when(view.id)
        {
            R.id.rb_search_left ->{

                mLineLeft?.visibility = View.VISIBLE
                mLineRight?.visibility = View.INVISIBLE
                mLineAnLi?.visibility = View.INVISIBLE
                mLineCompany?.visibility = View.INVISIBLE
                mSelectType = 1
                //删除原先的emptyView
                if (emptyView?.parent != null) {
                    val parent = emptyView?.parent as ViewGroup?
                    parent?.removeView(emptyView)
                }
                //对应adapter设置刷新view
                mAdapter_Goods?.setEmptyView(mEmptyView)

                bindRecycleview2(mBaseRecycleView,mAdapter_Goods!!)

                // With an empty search box this only finishes the refresh layout; no request is
                // made.
                showTestData()
            }
            R.id.rb_search_right ->{

                mLineLeft?.visibility = View.INVISIBLE
                mLineRight?.visibility = View.VISIBLE
                mLineAnLi?.visibility = View.INVISIBLE
                mLineCompany?.visibility = View.INVISIBLE
                mSelectType = 2

                // Like the mEmptyView call below, this is replaced when bindRecycleview2 sets
                // emptyView.
                mAdapter?.setEmptyView(R.layout.empty_view)

                //删除原先的emptyView
                if (emptyView?.parent != null) {
                    val parent = emptyView?.parent as ViewGroup?
                    parent?.removeView(emptyView)
                }
                //对应adapter设置刷新view
                mAdapter?.setEmptyView(mEmptyView)

                bindRecycleview2(mBaseRecycleView,mAdapter!!)

                showTestData()
            }
            R.id.rb_search_anli ->{

                mLineLeft?.visibility = View.INVISIBLE
                mLineRight?.visibility = View.INVISIBLE
                mLineAnLi?.visibility = View.VISIBLE
                mLineCompany?.visibility = View.INVISIBLE
                mSelectType = 3

                mCaseAdapter?.setEmptyView(R.layout.empty_view)

                //删除原先的emptyView
                if (emptyView?.parent != null) {
                    val parent = emptyView?.parent as ViewGroup?
                    parent?.removeView(emptyView)
                }
                //对应adapter设置刷新view
                mCaseAdapter?.setEmptyView(mEmptyView)

                bindRecycleview2(mBaseRecycleView,mCaseAdapter!!)

                showTestData()
            }

            R.id.rb_search_company ->{
                mLineLeft?.visibility = View.INVISIBLE
                mLineRight?.visibility = View.INVISIBLE
                mLineAnLi?.visibility = View.INVISIBLE
                mLineCompany?.visibility = View.VISIBLE
                mSelectType = 4

                mCompanyAdapter?.setEmptyView(R.layout.empty_view)

                //删除原先的emptyView
                if (emptyView?.parent != null) {
                    val parent = emptyView?.parent as ViewGroup?
                    parent?.removeView(emptyView)
                }
                //对应adapter设置刷新view
                mCompanyAdapter?.setEmptyView(mEmptyView)

                bindRecycleview2(mBaseRecycleView ,mCompanyAdapter!!)

                showTestData()
            }

        }
    }

    /**
     * 设置搜索框监听，也就是点击键盘搜索键后触发的事件
     * */
    private fun setListener(){
        // Only afterTextChanged acts: once the box is cleared, the current kind's adapter is
        // emptied so the history view shows again.
        mEtTitle1?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)){
                    if (mSelectType == 2){
                        mAdapter?.setNewData(null)
                    }else if (mSelectType == 1){
                        mAdapter_Goods?.setNewData(null)
                    }else if (mSelectType == 3){
                        mCaseAdapter?.setNewData(null)
                    }
                    else if (mSelectType == 4){
                        mCompanyAdapter?.setNewData(null)
                    }
                }
            }
        })
        // Handles the keyboard's search key; an empty box only shows a toast.
        mEtTitle1?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    var etContent = mEtTitle1?.text.toString()
                    if (TextUtils.isEmpty(etContent)) {
                        ToastUtil.Short("您还未输入搜索内容")
                    } else {
                        //调用搜索(展示区域： 网络请求，查询数据并展示)
                        hideSoftInput()
                        // Moves focus off the input field, to go with closing the keyboard.
                        mBase_back?.requestFocus()
                        //1.ArrayList中是否存在该关键字，存在将其删除，不存在进行下一步
                        mData?.let {
                            for ((index, value) in it.withIndex()) {
                                if (value.equals(etContent)) {
                                    mData?.removeAt(index)
                                    break
                                }
                            }
                        }
                        //2.将此次搜索的关键字存放在集合中
                        mData?.add(0,etContent)

                        // Redraws the tags at once; the new order is saved to preferences only
                        // when the request succeeds.
                        setFlayAdapter()
                        showTestData()
                    }
                    // Returning true consumes the search action; other editor actions return false
                    // and keep their default handling.
                    return true
                }
                return false
            }
        })

        // Both views sit inside emptyView, so they are reached only through whichever adapter is
        // showing it.
        mFlowLayout = emptyView?.findViewById(R.id.afl_search_cotent)
        mTvDelete = emptyView?.findViewById(R.id.tv_empty_search_delete)
        mTvDelete?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Asks before clearing. When isRight is true, the tags, the in-memory list and the
                // stored JSON are all emptied.
                PopUp_Helper.show2Button(mActivity, "温馨提示", "是否清空搜索记录", "取消", "确定", object :
                    PopUp_Helper.pupUpListener {
                    override fun isRight(isRight: Boolean) {
                        if (isRight) {
                            mFlowLayout?.clearViews()
                            mData?.clear()
                            val _SearchRecord: String = JsonMananger.ListToJson(mData ?: ArrayList<String>())
                            SPUtil.setPrefString(mActivity, Const.Key.KEY_SEARCH_SHOP, _SearchRecord)
                        }
                    }
                })
            }

        })

        // Draws the history loaded in getData.
        setFlayAdapter()

    }



   /**
    * Searches with the current text, mSelectType and the page number from the refresh layout.
    * onFinish ends the refresh or load-more state whatever the result.
    */
   fun showTestData(){
       if (TextUtils.isEmpty(mEtTitle1?.text.toString())){
          mBaseSmartRefreshLayout?.apply {
              finishAll(this)
          }
          return
       }
        HttpUtil().setRequest(
            mFragment,
            HttpMap.homeshopSearch(mSelectType,mEtTitle1?.text.toString(),getPageNum(mBaseSmartRefreshLayout))
        ).startFragmentMap(object:HttpListener<String?>(){
            override fun on_StateSuccess(url: String?, bean: String?) {
                // Saves the history, including any keyword just moved to the front, on each
                // successful response.
                var _SearchRecord = JsonMananger.ListToJson(mData ?: ArrayList<String>())
                SPUtil.setPrefString(mActivity, Const.Key.KEY_SEARCH_SHOP, _SearchRecord)
                hideSoftInput()
                // The response is parsed according to which radio button is checked, not by
                // mSelectType. If none of the four is checked, only the history save and keyboard
                // hiding take effect.
                if (mRbSearchLeft?.isChecked == true){
                    var mTestDataBean: Bean_Search_Goods? = JsonMananger.jsonToBean(bean ?: "",Bean_Search_Goods::class.java)
                    // An empty first page shows a toast, clears the adapter so the history view
                    // appears, and returns. An empty later page still goes to adapterChange.
                    if ((mTestDataBean?.data?.array_product.isNullOrEmpty())){
                        if (getPageNum(mBaseSmartRefreshLayout)==1){
                            ToastUtil.Short("未查询到相关结果")
                            mAdapter_Goods?.setNewData(null)
                            return
                        }
                    }
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,mAdapter_Goods,mTestDataBean?.data?.array_product)
                }else if (mRbSearchRight?.isChecked == true){
                    var mTestDataBean: Bean_Search_Shop? = JsonMananger.jsonToBean(bean ?: "",Bean_Search_Shop::class.java)
                    if ((mTestDataBean?.data?.list.isNullOrEmpty())){
                        if (getPageNum(mBaseSmartRefreshLayout)==1){
                            ToastUtil.Short("未查询到相关结果")
                            mAdapter?.setNewData(null)
                            return
                        }
                    }
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,mAdapter,mTestDataBean?.data?.list)
                }
                else if (mRbSearchAnLi?.isChecked == true){
                    var mTestDataBean: Bean_Rendering? = JsonMananger.jsonToBean(bean ?: "",Bean_Rendering::class.java)
                    if ((mTestDataBean?.data?.data.isNullOrEmpty())){
                        if (getPageNum(mBaseSmartRefreshLayout)==1){
                            ToastUtil.Short("未查询到相关结果")
                            mCaseAdapter?.setNewData(null)
                            return
                        }
                    }
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,mCaseAdapter,mTestDataBean?.data?.data)
                }else if (mRbSearchCompany?.isChecked == true){
                    var mTestDataBean: Bean_Decorate? = JsonMananger.jsonToBean(bean ?: "",Bean_Decorate::class.java)
                    if ((mTestDataBean?.data?.data.isNullOrEmpty())){
                        if (getPageNum(mBaseSmartRefreshLayout)==1){
                            ToastUtil.Short("未查询到相关结果")
                            mCompanyAdapter?.setNewData(null)
                            return
                        }
                    }
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout,mCompanyAdapter,mTestDataBean?.data?.data)
                }


            }

            // Runs after the response, so the refresh layout stops spinning even for the early
            // returns above.
            override fun onFinish(type: Int) {
                super.onFinish(type)
                mBaseSmartRefreshLayout?.apply {
                    finishAll(this)
                }
            }


        })
    }

    /**
     *设置搜索历史的Adapter
     */
    private fun setFlayAdapter(){
        //配置适配器
        mFlowLayout?.clearViews()
        // Old tags are cleared first, so each rebuild draws every entry once, in mData order.
        mFlowLayout?.setAdapter(object : FlowAdapter<String>(mData){
            override fun getView(position: Int): View? {
                val view: View? = mLayoutInflater?.inflate(R.layout.item_autoflow_layout, null)
                val tv: TextView? = view?.findViewById(R.id.tv_auto_layout)
                tv?.setText(mData?.get(position) ?: "")
                tv?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Setting non-empty text triggers afterTextChanged without clearing
                        // anything. The tap searches again but does not move the keyword to the
                        // front of the history.
                        mEtTitle1?.setText(mData?.get(position))
                        showTestData()
                    }
                })
                return view
            }
        })
    }



}
