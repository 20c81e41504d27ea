/*
 * Shows two three-column grids for one company, both filled from a single network response.
 * newInstance stores the company id under "ID", and initView reads it back and attaches an empty
 * adapter to each grid. getData sends that id in one request and, on success, gives business_img
 * to the first grid and honor_img to the second, so it relies on initView running first.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.adapter.Adapter_Fragment1_Company_Message_vp2
import com.jack.ma.decorate.R
import com.ma.jack.library_login.method.Method_Login
import com.q.common_code.entity.Bean_Company_vp2
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener

@BindLayout(R.layout.fragment_1_company_message_vp2)
class Fragment1_Company_Message_VP2 : BaseFragment() {

    /**
     * Stays 0 until initView reads the argument, and getData sends whatever value it holds.
     */
    var mId = 0
    var mAdapter:Adapter_Fragment1_Company_Message_vp2? = null
    var mAdapter2:Adapter_Fragment1_Company_Message_vp2? = null

    companion object {
        fun newInstance(id:Int):Fragment1_Company_Message_VP2{
            val fragment = Fragment1_Company_Message_VP2()
            val bundle = Bundle()
            bundle.putInt("ID", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)
        mId = mBundle.getInt("ID")

        val ddv1 = view!!.findViewById(R.id.rcv_ddv1) as RecyclerView
        // apply keeps the adapter in mAdapter while handing it to bindRecycleview, so the success
        // callback can fill it later.
        bindRecycleview(ddv1, Adapter_Fragment1_Company_Message_vp2(null).apply { mAdapter = this },GridLayoutManager(mActivity,3))

        val ddv2 = view!!.findViewById(R.id.rcv_ddv2) as RecyclerView
        bindRecycleview(ddv2,Adapter_Fragment1_Company_Message_vp2(null).apply { mAdapter2 = this },GridLayoutManager(mActivity,3))
    }

    override fun getData() {
        HttpUtil().setRequest(
            this,
            Method_Login.mHelper_HttpMap.compamyHonor(mId)
        )
            .startFragmentMap(object:HttpListener<Bean_Company_vp2>(){
                override fun on_StateSuccess(url: String?, bean: Bean_Company_vp2?) {
                    // A null bean or null data leaves both grids unchanged.
                    bean?.data?.let {
                        mAdapter?.setNewData(it.business_img)
                        mAdapter2?.setNewData(it.honor_img)
                    }
                }
            })

    }
}
