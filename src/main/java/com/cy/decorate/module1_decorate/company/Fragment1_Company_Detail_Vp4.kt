/*
 * Shows three horizontal lists of service items passed in through the arguments, each with a count
 * label. newInstance stores the lists under ARGS_BEAN_1 to ARGS_BEAN_3, and initView reads each
 * one back, using an empty list when one is missing. Each list gets its own adapter and horizontal
 * layout manager, with the adapter's empty layout turned off. Any section whose list is empty has
 * its wrapping layout hidden. Nothing is loaded from the network; getData is left empty.
 */
package com.cy.decorate.module1_decorate.company

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Detail_vp4
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Decorate_Detail
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t

@BindLayout(R.layout.fragment_1_decorate_detail_vp4)
class Fragment1_Company_Detail_Vp4 : BaseFragment() {
    /**
     * The three lists map in order to rcv_ddv1..3, ll_f1..3 and tv_size..tv_size3; none of them is
     * null after initView.
     */
    var mBean1: ArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>? = null
    var mBean2: ArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>? = null
    var mBean3: ArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>? = null

    var mAdapter:Adapter_Fragment1_Decorate_Detail_vp4?=null
    var mAdapter2:Adapter_Fragment1_Decorate_Detail_vp4?=null
    var mAdapter3:Adapter_Fragment1_Decorate_Detail_vp4?=null

    @SuppressLint("SetTextI18n")
    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)

        // A missing list becomes empty, so the size checks below hide that section and its label
        // reads "(0)".
        mBean1 = mBundle.getParcelableArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>(ARGS_BEAN_1)?:ArrayList()
        mBean2 = mBundle.getParcelableArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>(ARGS_BEAN_2)?:ArrayList()
        mBean3= mBundle.getParcelableArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>(ARGS_BEAN_3)?:ArrayList()

        val adapter = Adapter_Fragment1_Decorate_Detail_vp4(false, mBean1)
        // Each RecyclerView gets a new LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        bindRecycleview(view!!.findViewById<RecyclerView>(R.id.rcv_ddv1),adapter, LinearLayoutManager(mActivity).apply { orientation=RecyclerView.HORIZONTAL })
        adapter.isUseEmpty(false) //不使用空布局
            // With the empty layout off, an empty list would draw no rows, so the whole ll_f1
            // block is hidden instead.
            if(mBean1?.size==0){
                view!!.findViewById<LinearLayout>(R.id.ll_f1).visibility=View.GONE
            }
        mAdapter=adapter

        val adapter2 = Adapter_Fragment1_Decorate_Detail_vp4(false, mBean2)
        bindRecycleview(view!!.findViewById<RecyclerView>(R.id.rcv_ddv2),adapter2, LinearLayoutManager(mActivity).apply { orientation=RecyclerView.HORIZONTAL })
        adapter2.isUseEmpty(false) //不使用空布局
        if(mBean2?.size==0){
            view!!.findViewById<LinearLayout>(R.id.ll_f2).visibility=View.GONE
        }
        mAdapter2=adapter2

        val adapter3 = Adapter_Fragment1_Decorate_Detail_vp4(false, mBean3)
        bindRecycleview(view!!.findViewById<RecyclerView>(R.id.rcv_ddv3),adapter3, LinearLayoutManager(mActivity).apply { orientation=RecyclerView.HORIZONTAL })
        adapter3.isUseEmpty(false) //不使用空布局
        if(mBean3?.size==0){
            view!!.findViewById<LinearLayout>(R.id.ll_f3).visibility=View.GONE
        }
        mAdapter3=adapter3

        // Counts are written even for hidden sections; for example, a list of 3 items shows "(3)".
        view!!.findViewById<TextView>(R.id.tv_size).t("(${mBean1?.size})")
        view!!.findViewById<TextView>(R.id.tv_size2).t("(${mBean2?.size})")
        view!!.findViewById<TextView>(R.id.tv_size3).t("(${mBean3?.size})")
    }
    companion object {

        var ARGS_BEAN_1 = "BEAN1"
            private set
        var ARGS_BEAN_2 = "BEAN2"
            private set
        var ARGS_BEAN_3 = "BEAN3"
            private set

        /**
         * Any argument may be null; initView turns null into an empty list, which hides that
         * section.
         */
        fun newInstance(
            data1: ArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>?,
            data2: ArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>?,
            data3: ArrayList<Bean_Decorate_Detail.DataBeanXX.ServiceBean>?
        ): Fragment1_Company_Detail_Vp4 {
            val vp2 = Fragment1_Company_Detail_Vp4()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARGS_BEAN_1, data1)
            bundle.putParcelableArrayList(ARGS_BEAN_2, data2)
            bundle.putParcelableArrayList(ARGS_BEAN_3, data3)
            vp2.arguments = bundle
            return vp2
        }
    }

    /**
     * Nothing to fetch here, because all data arrives through the arguments.
     */
    override fun getData() {

    }
}
