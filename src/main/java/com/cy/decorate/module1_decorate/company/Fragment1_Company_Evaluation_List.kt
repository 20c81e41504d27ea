/*
 * Shows a paged list of reviews for one id, filtered by the type chosen with four radio buttons.
 * initView reads the id, binds an adapter that starts with no data and hooks the refresh layout to
 * getData. getData requests HttpMap.getPingjia with the id, the type and the page number held by
 * the refresh layout, then hands the result to the adapter. Picking a filter resets the page to 1
 * and reloads. The review button opens Fragment1_Company_Evaluation_To for a result; a matching
 * result clicks the first filter, which reloads page 1 of type 0.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import butterknife.OnClick
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Detail_vp3
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Pinglun
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.finishAll
import com.q.jack_util.getPageNum
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.setPageNum

@BindLayout(R.layout.fragment_pingjia)
class Fragment1_Company_Evaluation_List : BaseFragment() {
    //筛选类型，rb_pingjia_1..4 对应 0..3
    private var mType = 0

    /**
     * Id read from the "ID" argument; it is used in every request and passed on to the review
     * page.
     */
    private var mId = 0

    internal var mAdapter:Adapter_Fragment1_Decorate_Detail_vp3?=null

    override fun initView(mBundle: Bundle) {
        settitleText("业主评价", "")

        mId = mBundle.getInt("ID")
        mAdapter = mFragment?.let {
            val adapter = Adapter_Fragment1_Decorate_Detail_vp3(it, null)
            bindRecycleview(mBaseRecycleView!!, adapter)
            adapter
        }
        // Both refresh and load-more go through getData, which reads the current page number from
        // the layout each time.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) {
            getData()
        }
    }

    override fun getData() {
        // The page is read from mBaseSmartRefreshLayout when the request is built, so callers must
        // set it before calling getData.
        HttpUtil()
            .setRequest(this, HttpMap.getPingjia(mId,mType
                ,getPageNum(mBaseSmartRefreshLayout)))
            .startFragmentMap(object : HttpListener<Bean_Pinglun>() {
                override fun on_StateSuccess(url: String?, bean: Bean_Pinglun?) {
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.data)
                }
                override fun onFinish(what: Int) {
                    finishAll(mBaseSmartRefreshLayout)
                }
            })
    }
    @OnClick(
        R.id.rb_pingjia_1,
        R.id.rb_pingjia_2,
        R.id.rb_pingjia_3,
        R.id.rb_pingjia_4,
        R.id.bt_pingjia
    )
    fun onViewClick(view: View) {
        // The review button returns early, so it changes neither the filter nor the loaded page.
        if(view.id == R.id.bt_pingjia){
            //跳转到点评
            startForResult(Fragment1_Company_Evaluation_To.newInstance(mId), REQUEST_CODE)
            return
        }
        // For example, tapping rb_pingjia_3 sets mType to 2.
        when (view.id) {
            R.id.rb_pingjia_1 ->
                mType = 0
            R.id.rb_pingjia_2 -> mType =1
            R.id.rb_pingjia_3 -> mType =2
            R.id.rb_pingjia_4 -> mType =3
            else -> {
            }
        }
        // Resetting to page 1 makes a new filter start from its first page; for example, after
        // page 3 of type 0, tapping rb_pingjia_2 requests type 1, page 1.
        setPageNum(mBaseSmartRefreshLayout, 1)
        getData()
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only a result from the review page with its RESULT_CODE triggers the refresh; any other
        // result is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Fragment1_Company_Evaluation_To.RESULT_CODE) {

            //点评完成后回到第一个筛选并刷新
            view!!.findViewById<RadioButton>(R.id.rb_pingjia_1).performClick()

        }
    }
    companion object {
        /**
         * Request code used both to start the review page and to match its result in
         * onFragmentResult.
         */
        var REQUEST_CODE=291
            private set
        /**
         * Stores the id under "ID", which initView reads into mId.
         */
        fun newInstance(
            id:Int
        ): Fragment1_Company_Evaluation_List {
            val vp2 = Fragment1_Company_Evaluation_List()
            val bundle = Bundle()
            bundle.putInt("ID", id)
            vp2.arguments = bundle
            return vp2
        }

    }
}
