/*
 * Shows the result screen after a receipt payment or submission, reusing a withdrawal layout with
 * its own texts. newInstance stores the order id and an optional workType in the arguments.
 * initView refreshes any Fragment5_MagongList held by Fragment_Release_Home, sets the texts and
 * reads the arguments. getData then wires two buttons: one returns to the home page and one opens
 * the order detail.
 */
package com.cy.decorate.module5_release

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.jack.ma.decorate.R
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_4_deposit_withdraw)
class Fragment5_Receipt_Success : BaseFragment() {

    var mId: String? ="";
    var workType: String? = "";

    companion object{
        fun newInstance(id: String?): Fragment5_Receipt_Success {
            val fragment = Fragment5_Receipt_Success();
            val bundle = Bundle();
            bundle.putString("ID",id);
            fragment.arguments = bundle;
            return fragment;
        }

        fun newInstance(id: String?, workType: String?): Fragment5_Receipt_Success {
            val fragment = Fragment5_Receipt_Success();
            val bundle = Bundle();
            bundle.putString("ID",id);
            bundle.putString("workType", workType)
            fragment.arguments = bundle;
            return fragment;
        }
    }

    override fun initView(mBundle: Bundle) {
        // When the home fragment is found in the activity, each of its child fragments that is a
        // Fragment5_MagongList is updated with the home fragment's mCityId.
        mActivity?.findFragment(Fragment_Release_Home::class.java)?.let {
            val fragmentList = it.childFragmentManager.fragments
            if (fragmentList != null) {
                for(fragment in fragmentList) {
                    if(fragment is Fragment5_MagongList) {
                        fragment.update(it.mCityId)
                    }
                }
            }
        }

        settitleText("","");

        requireView().findViewById<TextView>(R.id.tv_withdrawal).t("支付成功");
        requireView().findViewById<MyButton>(R.id.bt_withdrawal_1).t("返回首页");
        requireView().findViewById<MyButton>(R.id.bt_withdrawal_2).t("查看订单");

        mId = mBundle.getString("ID");
        workType = mBundle.getString("workType")

        mView?.setBackgroundResource(R.color.white);
        mBase_AppBar?.setBackgroundResource(R.color.white);

        val view = requireView().findViewById<MyButton>(R.id.bt_withdrawal_2);
        // The second button is made visible here because this screen always offers the order
        // detail.
        view.visibility = View.VISIBLE

        // workType "2" changes the heading from payment success to submission success; the
        // one-argument newInstance leaves workType null, so the payment text stays.
        if (!workType.isNullOrEmpty() && workType == "2") {
            requireView().findViewById<TextView>(R.id.tv_withdrawal).t("提交成功");
        }
    }

    override fun getData() {
        requireView().findViewById<MyButton>(R.id.bt_withdrawal_1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // If preFragment is the home fragment, a pop is enough; otherwise a new home page
                // is started in place of this one.
                if(preFragment !is Fragment_Release_Home){
                    startWithPop(Fragment_Release_Home.newInstance())
                }else{
                    pop();
                }
            }
        })

        requireView().findViewById<MyButton>(R.id.bt_withdrawal_2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Replaces this page with the order detail for mId, passing false as the second
                // argument.
                startWithPop(Fragment2_OrderDetail.newInstance(mId,false))
            }
        })
    }

    override fun initClick() {
    }
}
