/*
 * Reuses the grant application layout for a surcharge or project-payment form in three modes. It
 * is look-only when isLook is set, adjusts an application when an item is passed and creates a new
 * one when none is. The project name, upload text and attachment list are hidden, and the amount
 * and remark are prefilled from the item. The button posts the order id, application id, amount
 * and remark, and closes the page on success.
 */
package com.cy.decorate.module5_release

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.jack_util.base.BindLayout
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

/**
 * 师傅申请/调整附加费（外包单 workType 2 为工程款）；isLook 为 true 时只查看该申请
 */
@BindLayout(R.layout.fragment_grant_apply)
class SurchargeFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(orderId: String?, workType: String?, isLook: Boolean, item: Bean_MyOrderDetail.DataBean.ApplyListBean?,
                        applyId: String?, isEmployer: String?): SurchargeFragment {
            val fragment = SurchargeFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("workType", workType)
            bundle.putBoolean("isLook", isLook)
            bundle.putSerializable("item", item)
            bundle.putString("applyId", applyId)
            bundle.putString("isEmployer", isEmployer)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        val item = mBundle.getSerializable("item") as Bean_MyOrderDetail.DataBean.ApplyListBean?
        val isLook = mBundle.getBoolean("isLook")
        // Only workType 2 is named 工程款. Every other value, null included, uses 附加费, and this name
        // also builds the title, hints and toast.
        val name = if (mBundle.getString("workType") == "2") "工程款" else "附加费"
        // For example, workType 2 with no item and isLook false gives 申请工程款, while passing an item
        // gives 调整工程款.
        settitleText(if (isLook) name + "详情" else if (item == null) "申请$name" else "调整$name", "")
        listOf(R.id.et_project_name, R.id.tv_upload, R.id.rcv).forEach { requireView().findViewById<View>(it).visibility = View.GONE }
        val etMoney = requireView().findViewById<EditText>(R.id.et_money)
        val etReason = requireView().findViewById<EditText>(R.id.et_reason)
        etMoney.hint = "请输入${name}金额"
        etReason.hint = "请输入备注"
        item?.let {
            etMoney.t(it.apply_money)
            etReason.t(it.apply_mes)
        }
        val btApply = requireView().findViewById<MyButton>(R.id.btn_apply)
        if (isLook) {
            etMoney.isEnabled = false
            etReason.isEnabled = false
            btApply.visibility = View.GONE
            // Look mode returns before the click listener is set, so the hidden button never gets
            // an action.
            return
        }
        btApply.setOnClickListener {
            // Only an empty or whitespace amount is refused here. Any other text is sent exactly
            // as typed.
            if (etMoney.str().isBlank()) {
                toastShort("请输入${name}金额")
                return@setOnClickListener
            }
            // applyId is sent exactly as passed to newInstance, null included.
            HttpUtil().setRequest(this, HttpMap.applySurcharge(mBundle.getString("orderId"), mBundle.getString("applyId"), etMoney.str(), etReason.str()))
                .startFragmentMap(object : HttpListener<BaseBean>() {
                    override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                        toastShort("提交成功")
                        pop()
                    }
                })
        }
    }

    override fun getData() {}
}
