/*
 * Shows an existing grant or final-payment application read-only. newInstance stores the order,
 * work type, application type, the serialized item and the employer flag. initView fills and locks
 * the form and decides whether the pay button appears, and getData loads the application's
 * attachments into mAdapter. Paying opens NewPayFragment with the item's amount.
 */
package com.cy.decorate.module5_release

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cy.decorate.adapter.UpLoadFileAdapter
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_ApplyDetail
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

/**
 * 拨款（type 2）/尾款（type 3）申请详情和附件；雇主对待处理的申请可同意并付款
 */
@BindLayout(R.layout.fragment_grant_apply)
class GrantDetailFragment : BaseFragment() {
    private val mAdapter = UpLoadFileAdapter()

    companion object {
        @JvmStatic
        fun newInstance(orderId: String?, workType: String?, type: String?, item: Bean_MyOrderDetail.DataBean.ApplyListBean?,
                        isEmployer: String?): GrantDetailFragment {
            val fragment = GrantDetailFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("workType", workType)
            bundle.putString("type", type)
            bundle.putSerializable("item", item)
            bundle.putString("isEmployer", isEmployer)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read from the arguments on each access. A missing item makes every mItem?. value below null,
     * including the id sent to applyDetail.
     */
    private val mItem get() = mBundle.getSerializable("item") as Bean_MyOrderDetail.DataBean.ApplyListBean?

    override fun initView(mBundle: Bundle) {
        // Any type other than 3 gets the grant title, a missing type included.
        settitleText(if (mBundle.getString("type") == "3") "尾款详情" else "拨款详情", "")
        val texts = mapOf(R.id.et_project_name to mItem?.apply_type, R.id.et_money to mItem?.apply_money, R.id.et_reason to mItem?.apply_mes)
        // Each field gets its text and is disabled, which turns the shared apply layout into a
        // read-only view.
        texts.forEach { (id, text) -> requireView().findViewById<EditText>(id).apply { t(text); isEnabled = false } }
        requireView().findViewById<TextView>(R.id.tv_upload).t("附件")
        bindRecycleview(requireView().findViewById<RecyclerView>(R.id.rcv), mAdapter)
        val btApply = requireView().findViewById<MyButton>(R.id.btn_apply)
        // Both strings must match exactly: isEmployer 1 and code 1. Any other case, including a
        // null item, hides the button.
        if (mBundle.getString("isEmployer") == "1" && mItem?.code == "1") {
            btApply.t("同意并付款")
            btApply.setOnClickListener {
                // startWithPop also closes this page, so the payment screen's pop returns to the
                // page before it.
                startWithPop(NewPayFragment.newInstance(mBundle.getString("orderId"), mBundle.getString("workType"), mItem?.apply_money))
            }
        } else btApply.visibility = View.GONE
    }

    override fun getData() {
        HttpUtil().setRequest(this, HttpMap.applyDetail(mItem?.id))
            .startFragmentMap(object : HttpListener<Bean_ApplyDetail>() {
                override fun on_StateSuccess(url: String?, bean: Bean_ApplyDetail?) {
                    mAdapter.setNewData(bean?.data?.apply_file)
                }
            })
    }
}
