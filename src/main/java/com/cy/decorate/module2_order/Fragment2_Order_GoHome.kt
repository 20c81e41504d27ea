/*
 * A screen for dismissing a worker from an order. newInstance packs the order and worker data into
 * the arguments, and initView reads them back and shows an extra message only for one work type.
 * The button set in getData calls toCommit, which posts the order id, the worker id and the typed
 * reason through HttpMap.fireWorker. On success the keyboard is hidden, a toast shows for three
 * seconds, and the fragment pops only once that toast closes.
 */
package com.cy.decorate.module2_order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.BaseBean
import com.q.common_code.popup.system.Popup_Toast
import com.q.jack_util.KeyBoradUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.MyButton
import razerdp.basepopup.BasePopupWindow

@BindLayout(R.layout.fragment_2_order_gohome)
class Fragment2_Order_GoHome : BaseFragment() {
    var mId: Int = 0
    var isNoDeal: Boolean = false
    var workType=""
    var content = ""

    companion object {
        /**
         * order_Id and workType are nullable here, but toCommit and initView read them back with
         * !!, so callers must pass non-null values.
         */
        fun newInstance(workId: Int, workerName: String, order_Id: String?,workType:String?,isNoDeal : Boolean): Fragment2_Order_GoHome {
            val fragment = Fragment2_Order_GoHome()
            val bundle = Bundle()
            bundle.putInt("ID", workId)
            bundle.putString("oddID", order_Id)
            bundle.putString("name", workerName)
            bundle.putString("workType", workType)
            bundle.putBoolean("isNoDeal", isNoDeal)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {
        mId = mBundle.getInt("ID")
        workType = mBundle.getString("workType")!!
        isNoDeal = mBundle.getBoolean("isNoDeal", false)
        mView?.setBackgroundResource(R.color.white)
        settitleText("解雇", "")
        // Only the exact string "1" shows tv_message; any other value, including "", hides it.
        if (workType == "1") {
            requireView().findViewById<TextView>(R.id.tv_message).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_message).visibility = View.GONE
        }
    }

    override fun getData() {
        requireView().findViewById<MyButton>(R.id.bt_o_gohome).setOnClickListener { toCommit() }
    }

    private fun toCommit() {
        // The ids are read again from mBundle rather than from mId, and the reason is the current
        // text of et_o_gohome at the time of the tap.
        HttpUtil()
            .setRequest(this, HttpMap.fireWorker(mBundle.getString("oddID")!!, mBundle.getInt("ID"), str(requireView().findViewById<ClearEditText>(R.id.et_o_gohome))))
            .startFragmentMap(object : HttpListener<BaseBean>() {
                override fun on_StateSuccess(url: String?, bean: BaseBean?) {
                    KeyBoradUtil.hideSoftInput(mActivity)
                    // 提示关闭后返回上一页
                    Popup_Toast(mActivity, "申请成功").show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            pop()
                        }
                    })
                }
            })
    }
}
