/*
 * Shows a store's categories in a left list and one category's products in a right list, all from
 * a store detail bean passed in the fragment arguments. initView fills both lists from that bean
 * and, if there are categories, requests products for the first one. updateRight stores the chosen
 * category in mItem and requests products for that category and store, using the refresh layout's
 * page number. Refresh and load-more call updateRight again with mItem, so they reuse the last
 * chosen category.
 */
package com.cy.decorate.module1_decorate.shop

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.adapter.Adapter_Home_Left
import com.cy.decorate.adapter.Adapter_Home_Right
import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.entity.Bean_Store_Detail
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.bindOptionalView
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.kotlin.t

@BindLayout(R.layout.fragment_store_detail_1)
class Fragment1_Store_Detail_1 : BaseFragment() {



    // 左边菜单适配器
    private var mAdapter_Left: Adapter_Home_Left? = null
    // 右边商品适配器
    private var mAdapter_Right: Adapter_Home_Right? = null

    /**
     * Read from the "data" argument; its store_Id and categories drive every request.
     */
    var mFirstBean: Bean_Store_Detail.DataBean? = null
    /**
     * Null until updateRight runs; a null category is sent as cate_id 0.
     */
    var mItem: Bean_Store_Detail.DataBean.ArrayCateBean? = null

    private val mTvRightTitle by bindOptionalView<TextView>(R.id.tv_right_title)
    private val mRcvHomeLeft: RecyclerView? by bindOptionalView(R.id.rcv_home_left)



    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)
        // The key must match the one newInstance writes.
        mFirstBean = mBundle.getParcelable("data")

        mAdapter_Left = Adapter_Home_Left(null, this).apply {
            bindRecycleview(mRcvHomeLeft, this)
            isUseEmpty(false)
        }

        mAdapter_Right = Adapter_Home_Right(null, this).apply {
            bindRecycleview(mBaseRecycleView, this)
            setEmptyView(com.q.jack_util.R.layout.empty_view2, mBaseRecycleView)
        }

        // 设置Recycleview
        mBaseRecycleView?.setPadding(dp2px(5f),0,0,0)
        mBaseRecycleView?.setBackgroundResource(R.color.white)


        // 加载列表数据
        mAdapter_Left?.setNewData(mFirstBean?.array_cate)
        // Only a non-empty category list starts a request for its first entry; otherwise the right
        // list just shows the bean's own products.
        if (!mFirstBean?.array_cate.isNullOrEmpty()) {
            mFirstBean?.array_cate?.get(0)?.let { updateRight(it) }
        }
        mAdapter_Right?.setNewData(mFirstBean?.array_product)


        // 加载右侧列表
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            // The page number is read from the layout inside updateRight, so this reloads or pages
            // the current category.
            updateRight(mItem)
        }

    }


    fun updateRight(item: Bean_Store_Detail.DataBean.ArrayCateBean?) {
        this.mItem = item
        mTvRightTitle.t(mItem?.cate_name)
        // A missing category or store id is sent as 0.
        HttpUtil().setRequest(this, Method_Login.mHelper_HttpMap.store_Home(mBaseSmartRefreshLayout.getPageNum(), mItem?.cate_id ?: 0, mFirstBean?.store_Id ?: 0))
                .startFragmentMap(object : HttpListener<Bean_Store_Detail>() {
                    override fun on_StateSuccess(url: String?, bean: Bean_Store_Detail?) {
                        bean?.data?.let {
                            // A null bean or data block leaves the right list unchanged.
                            Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter_Right, it.array_product)
                        }
                    }

                    override fun onFinish(what: Int) {
                        super.onFinish(what)
                        // Stops the refresh and load-more indicators once the request ends.
                        mBaseSmartRefreshLayout.finishAll()
                    }
                })
    }

    /**
     * Empty because loading starts from initView and updateRight.
     */
    override fun getData() {
    }

    companion object {
        /**
         * A null bean leaves the fragment with no categories and no initial category request.
         */
        fun newInstance(beanStoreDetail: com.q.common_code.entity.Bean_Store_Detail.DataBean?): Fragment1_Store_Detail_1 {
            val detail = Fragment1_Store_Detail_1()
            val bundle = Bundle()
            bundle.putParcelable("data", beanStoreDetail)
            detail.arguments = bundle
            return detail
        }
    }
}
