/*
 * A screen lists project cases for one id, page by page, and can open a screen to add a case.
 * newInstance puts the id and an edit flag into the arguments, and initView reads them back, sets
 * up the title button, the adapter and the refresh layout. getData requests the page that the
 * refresh layout reports and passes the result to the adapter. onSupportVisible loads the list
 * again each time the fragment becomes visible after the first time, such as after returning from
 * the add screen.
 */
package com.cy.decorate.module4_me

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Fragment4_PojectList
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_Project_List
import com.q.jack_util.Helper_RecycleView
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.getPageNum
import com.q.jack_util.finishAll
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(com.jack.ma.decorate.R.layout.fragment_3)
class Fragment4_Project_List : BaseFragment() {


    /**
     * The id is read from the "ID" argument and sent with every list request; it stays 0 until
     * initView runs.
     */
    var mId=0

    /**
     * Decides whether the title button shows the add icon, and is passed to the adapter.
     */
    var mIsCanEdit=true

    internal var mAdapter: Adapter_Fragment4_PojectList? = null

    override fun initView(mBundle: Bundle) {
        settitleText("项目案例","")

        // getBoolean gives false when the key is missing, so a fragment built without newInstance
        // is read-only.
        mIsCanEdit=mBundle.getBoolean("IS")


        if (mIsCanEdit){
            setTitle2Image(com.q.jack_util.R.mipmap.add,0)
        }else{
            mBase_Title2?.setEnabled(false)
        }

        mId=mBundle.getInt("ID")

        val adapter = Adapter_Fragment4_PojectList(mIsCanEdit,mFragment, null)

        bindRecycleview(mBaseRecycleView!!, adapter)

        mAdapter = adapter


        // The lambda runs getData again when the layout asks for data, and getData reads its page
        // number from this same layout.
        Helper_RecycleView.initSmart(mBaseSmartRefreshLayout) { getData() }


        mBase_Title2?.setOnClickListener {

            // Opens the add screen with 0 and null; the new entry appears through the reload in
            // onSupportVisible on return.
            baseStart(Fragment4_Project_Add.newInstance(0,null))
        }



    }



    override fun onSupportVisible() {
        super.onSupportVisible()

        // mIsFirst is inherited; the first visibility only clears it, so no request is made here
        // the first time.
        if (mIsFirst){

            mIsFirst=false
        }else{
            getData()

        }

    }
    override fun getData() {

        HttpUtil().setRequest(this, HttpMap.workerCase(mId,getPageNum(mBaseSmartRefreshLayout))).startFragmentMap(
            object : HttpListener<Bean_Project_List>() {
                override fun on_StateSuccess(
                    url: String?,
                    bean: Bean_Project_List?
                ) {
                    // Any link of bean?.data?.data may be null, and then null is what reaches
                    // adapterChange.
                    Helper_RecycleView.adapterChange(mBaseSmartRefreshLayout, mAdapter, bean?.data?.data)
                }

                override fun onFinish(what: Int) {
                    // The indicators are ended in onFinish rather than in on_StateSuccess, so
                    // ending them does not depend on a successful response.
                    finishAll(mBaseSmartRefreshLayout)
                }

            })
    }



    companion object {



        fun newInstance(id:Int,isCanEdit:Boolean): Fragment4_Project_List {

            val fragment = Fragment4_Project_List()

            val args = Bundle()
            // The bundle is attached before it is filled; both refer to the same object, so the
            // later puts still reach the fragment.
            fragment.arguments = args
            args.putInt("ID",id)
            args.putBoolean("IS",isCanEdit)
            return fragment
        }
    }


}
