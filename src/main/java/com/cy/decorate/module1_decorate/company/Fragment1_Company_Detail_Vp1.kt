/*
 * Shows a company's cases that are passed in through the arguments, not fetched. newInstance packs
 * the case list and an id into a Bundle. initView unpacks the list, binds it to a RecyclerView
 * with nested scrolling off and shows its count. getData makes tv_look_all open
 * Fragment1_Company_Case with the same id.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Detail_vp1
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Decorate_Detail
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t
import kotlinx.android.synthetic.main.fragment_1_decorate_detail_vp1.*

@BindLayout(R.layout.fragment_1_decorate_detail_vp1)
class Fragment1_Company_Detail_Vp1 : BaseFragment() {
    companion object {
        var ARGS_BEAN = "BEAN"
            private set

        fun newInstance(i: Int, data: ArrayList<Bean_Decorate_Detail.DataBeanXX.CaseBean.DataBean>?): Fragment1_Company_Detail_Vp1 {
            val args = Bundle()
            args.putParcelableArrayList(ARGS_BEAN, data)
            // getData forwards this "ID" value to Fragment1_Company_Case.newInstance.
            args.putInt("ID", i)
            val fragment = Fragment1_Company_Detail_Vp1()
            fragment.arguments = args
            return fragment
        }
    }

    var mAdapter: Adapter_Fragment1_Decorate_Detail_vp1? =null
    var mBean: ArrayList<Bean_Decorate_Detail.DataBeanXX.CaseBean.DataBean>? =null

    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)


        mBean = mBundle.getParcelableArrayList(ARGS_BEAN)
        // A missing list becomes empty, so the adapter gets a real list and the label shows "(0)"
        // rather than "(null)".
        if (mBean==null) mBean = ArrayList()

        mAdapter = Adapter_Fragment1_Decorate_Detail_vp1(mFragment, mBean).apply {
            bindRecycleview(rcv_ddv1,this)
        }

        tv_size.t("("+mBean?.size+")")

        // Nested scrolling is turned off so this list does not scroll on its own inside its
        // parent.
        rcv_ddv1?.isNestedScrollingEnabled = false
    }

    override fun getData() {

        // The click listener is attached only once getData runs, not during initView.
        tv_look_all.setOnClickListener {
            baseStart(Fragment1_Company_Case.newInstance(mBundle.getInt("ID")))
        }
    }
}
