/*
 * A tab page that lists two teams taken from its arguments, designers and workers, each in its own
 * horizontal RecyclerView with a count label. newInstance stores the two lists under separate
 * keys. initView reads each one back, replaces a missing list with an empty one, and binds each
 * list to its own instance of the same adapter type. Nothing is fetched, so getData does nothing.
 */
package com.cy.decorate.module1_decorate.company

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.cy.decorate.adapter.Adapter_Fragment1_Decorate_Detail_vp2
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_Decorate_Detail
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t
import kotlinx.android.synthetic.main.fragment_1_decorate_detail_vp2.*

@BindLayout(R.layout.fragment_1_decorate_detail_vp2)
class Fragment1_Company_Detail_Vp2 : BaseFragment() {
    companion object {
        var ARGS_BEAN_DESIGN = "BEAN1"
            private set
        var ARGS_BEAN_WORKER = "BEAN2"
            private set

        /**
         * Both lists use the designer PersonBean element type, which is why a single adapter class
         * can serve both.
         */
        fun newInstance(dataDesign: ArrayList<Bean_Decorate_Detail.DataBeanXX.TeamBean.DesignerBean.PersonBean>?,
                        dataWorker: ArrayList<Bean_Decorate_Detail.DataBeanXX.TeamBean.DesignerBean.PersonBean>?): Fragment1_Company_Detail_Vp2 {
            val args = Bundle()
            args.putParcelableArrayList(ARGS_BEAN_DESIGN, dataDesign)
            args.putParcelableArrayList(ARGS_BEAN_WORKER, dataWorker)
            val fragment = Fragment1_Company_Detail_Vp2()
            fragment.arguments = args
            return fragment
        }

    }

    var mAdapter: Adapter_Fragment1_Decorate_Detail_vp2? =  null
    var mAdapter2: Adapter_Fragment1_Decorate_Detail_vp2? =  null
    var mBeanDesign: ArrayList<Bean_Decorate_Detail.DataBeanXX.TeamBean.DesignerBean.PersonBean>? =null
    var mBeanWorker: ArrayList<Bean_Decorate_Detail.DataBeanXX.TeamBean.DesignerBean.PersonBean>? =null

    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)

        mBeanDesign = mBundle.getParcelableArrayList(ARGS_BEAN_DESIGN)
        // A null list becomes empty, so the adapters always get a list and the labels never read
        // "(null)".
        if (mBeanDesign==null) mBeanDesign = ArrayList()

        mBeanWorker = mBundle.getParcelableArrayList(ARGS_BEAN_WORKER)
        if (mBeanWorker==null) mBeanWorker = ArrayList()

        mAdapter = Adapter_Fragment1_Decorate_Detail_vp2(mBeanDesign).apply {
            // Each RecyclerView gets its own LinearLayoutManager, because one layout manager
            // cannot be attached to two RecyclerViews.
            bindRecycleview(rcv_ddv1, this,
                LinearLayoutManager(mActivity).apply { orientation = LinearLayoutManager.HORIZONTAL })
        }

        mAdapter2 = Adapter_Fragment1_Decorate_Detail_vp2(mBeanWorker).apply {
            bindRecycleview(rcv_ddv2, this,
                LinearLayoutManager(mActivity).apply { orientation = LinearLayoutManager.HORIZONTAL })
        }



        // The counts come from the lists passed in; for example, three designers and no workers
        // show "(3)" and "(0)".
        tv_size.t("(" + mBeanDesign?.size + ")")
        tv_size2.t("(" + mBeanWorker?.size + ")")
    }


    override fun getData() {
    }
}
