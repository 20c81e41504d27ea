/*
 * Shows a list of comment beans passed in through the arguments, with its count, and links to a
 * fuller evaluation screen. newInstance packs the list and an ID into the arguments; initView
 * reads the list back, binds it to an adapter and fills the count; getData wires the "more" view
 * to open Fragment4_Workers_Evaluation with the same ID.
 */
package com.cy.decorate.module5_release

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.adapter.Adapter_Fragment5_Worker_Detail_evaluation
import com.cy.decorate.module4_me.Fragment4_Workers_Evaluation
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_WorkDetail
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t

@BindLayout(R.layout.fragment_1_decorate_detail_vp3)
class Fragment1_Worker_Detail_Evaluation : BaseFragment() {


    var mBean: ArrayList<Bean_WorkDetail.DataBean.CommentBean>? = null
    var mAdapter: Adapter_Fragment5_Worker_Detail_evaluation? = null

    companion object {

        val ARGS_BEAN = "BEAN"

        fun newInstance(
            ID: Int,
            data: ArrayList<Bean_WorkDetail.DataBean.CommentBean>?
        ): Fragment1_Worker_Detail_Evaluation {
            val bean =Fragment1_Worker_Detail_Evaluation()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARGS_BEAN, data)
            bundle.putInt("ID", ID)
            bean.arguments = bundle
            return bean
        }
    }

    override fun initView(mBundle: Bundle) {
        mView?.setBackgroundResource(R.color.white)
        requireView().findViewById<TextView>(R.id.tv_guzhupingjia).t("雇主评价")
        // A missing list becomes an empty one, so the adapter never gets null and the count below
        // reads "(0)" rather than "(null)".
        mBean = mBundle.getParcelableArrayList(ARGS_BEAN) ?: arrayListOf()
        // Nested scrolling is turned off on the list, so it does not scroll on its own inside its
        // container.
        requireView().findViewById<RecyclerView>(R.id.rcv_ddv1)?.isNestedScrollingEnabled = false
        // The adapter is built and bound only when mFragment is non-null; otherwise mAdapter stays
        // null and the list shows nothing.
        mAdapter = mFragment?.let {
            Adapter_Fragment5_Worker_Detail_evaluation(
                it,
                mBean
            ).also {
                bindRecycleview(
                    requireView().findViewById<RecyclerView>(R.id.rcv_ddv1),
                    it
                )
            }
        }
        requireView().findViewById<TextView>(R.id.tv_size).t("(" + mBean?.size + ")")

    }

    override fun getData() {
        requireView().findViewById<TextView>(R.id.tv_more).setOnClickListener {
            // Reads the ID that newInstance stored under "ID".
            baseStart(Fragment4_Workers_Evaluation.newInstance(mBundle.getInt("ID")))
        }
    }
}
