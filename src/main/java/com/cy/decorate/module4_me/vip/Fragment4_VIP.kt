/*
 * Shows the VIP plan list and lets the user pick a plan to buy. getData sends two requests: the
 * plan-list reply fills the adapter, the plan name and an HTML introduction, and the membership
 * reply writes the status tip. The buy button set up in initView reads the adapter's selection and
 * that tip text, then replaces this screen with the pay screen, passing the plan id, price and
 * name.
 */
package com.cy.decorate.module4_me.vip

import android.os.Bundle
import android.text.Html
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cy.decorate.adapter.Adapter_4_VIP
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_VipList
import com.q.common_code.entity.Bean_Vip_Info
import com.q.jack_util.DatetimeUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyButton

@BindLayout(R.layout.fragment_4_vip)
class Fragment4_VIP : BaseFragment() {

    /**
     * Holds the plan list adapter; the buy button asks it for the selected plan's id and price.
     */
    var mAdapter: Adapter_4_VIP? = null

    /**
     * Level name handed to the pay screen; both success callbacks in getData write it, so
     * whichever runs later decides the value.
     */
    private var mVipNmae: String? = null

    companion object {
        /**
         * Returns a fragment with an empty argument bundle.
         */
        fun newInstance(): Fragment4_VIP {
            val args = Bundle()
            val fragment = Fragment4_VIP()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mBundle: Bundle) {

        settitleText("VIP会员", "")
        mView?.setBackgroundResource(R.color.white)

        setStateBarColorWhite(false)

        //RCV
        val adapter = Adapter_4_VIP(null)
        bindRecycleview(view!!.findViewById<RecyclerView>(R.id.rcv_vip), adapter)
        adapter.isUseEmpty(false)
        mAdapter = adapter

        //BUTTON
        view!!.findViewById<MyButton>(R.id.bt_vip).setOnClickListener {
            // A missing adapter or a missing selection falls back to 0, which the id check below
            // treats as nothing chosen.
            val id = mAdapter?.getselectId() ?: 0
            val money = mAdapter?.getselectMoney()

            // The tip only carries this prefix after the membership callback sees a non-zero start
            // time, so an existing member cannot start another purchase.
            if (view!!.findViewById<TextView>(R.id.tv_vip_tip).str().contains("您已是")) {
                toastShort("您已是会员")
                return@setOnClickListener
            }

            if (id <= 0) {
                toastShort("请选择一项")
                return@setOnClickListener
            }

            // startWithPop opens the pay screen in place of this one; money and name may still be
            // null if the list has not loaded yet.
            startWithPop(Fragment4_Vip_Pay.newInstance(id, money, mVipNmae))
        }

    }

    override fun getData() {

        HttpUtil().setRequest(this, HttpMap.getVipList()).startFragmentMap(
            object : HttpListener<Bean_VipList>() {

                override fun on_StateSuccess(url: String?, mJavaBean: Bean_VipList?) {

                    val data = mJavaBean?.data
                    if (data != null) {

                        // Defaults the name to the first plan's level; it becomes null if the
                        // member list is null or empty.
                        mVipNmae = data.member?.firstOrNull()?.level_name

                        mAdapter?.setNewData(data.member)

                        //介绍
                        view!!.findViewById<TextView>(R.id.tv_vip_good).text = Html.fromHtml(data.article.content)
                    }

                }
            })


        //获取会员
        HttpUtil().setRequest(this, HttpMap.getVipInfo())
            .startFragmentMap(object : HttpListener<Bean_Vip_Info>() {

                override fun on_StateSuccess(url: String?, mJavaBean: Bean_Vip_Info?) {

                    val data = mJavaBean?.data
                    if (data != null) {

                        // Replaces the name taken from the plan list with the member's current
                        // level.
                        mVipNmae = data.vip_level

                        // Both times are multiplied by 1000 before formatting, so a stored start
                        // time of 100 is passed as 100000.
                        val startT =
                            DatetimeUtil.timeStampToDateStr(data.vip_start_time * 1000, 11)

                        val endT = DatetimeUtil.timeStampToDateStr(data.vip_end_time * 1000, 11)

                        val dateStr = "$startT-$endT"

                        // A start time of 0 means no membership, so the tip asks the user to
                        // choose a plan; otherwise it states the level and date range, and its
                        // prefix is what the buy button checks.
                        val tr = if (data.vip_start_time == 0L) "请选择会员套餐"
                        else "您已是" + data.vip_level + ",会员期限" + dateStr + "期间内可以享受平台所有会员特权！"
                        view!!.findViewById<TextView>(R.id.tv_vip_tip).t(tr)
                    }
                }
            })

    }
}
