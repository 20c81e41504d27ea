/*
 * Fills the company detail screen from a successful detail response and builds its tabbed
 * sections. When the response has data, the company block shows the name, star rating, scores and
 * comment count. It also wires address navigation, a call that asks for confirmation first, and a
 * quote button that opens login when no token is stored. It then creates one child fragment each
 * for cases, team and comments, plus a service fragment unless all service counts are zero, and
 * loads them into the host's containers. It reads the host's view, id and activity, so it must run
 * after the host's view exists.
 */
package com.cy.decorate.module1_decorate.company

import android.view.View
import android.widget.RadioButton
import android.widget.Space
import android.widget.TextView

import com.jack.ma.decorate.R
import com.ma.jack.library_login.Activity_Login
import com.q.common_code.entity.Bean_Decorate_Detail
import com.q.common_code.helper.GDLocationUtil
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.app.Popup_Bottom_Money
import com.q.jack_util.Const
import com.q.jack_util.Helper_Common
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.MyStarBar

class CompanyDetailListener(val detail: Fragment1_Company_Detail) :
    HttpListener<Bean_Decorate_Detail>() {
    override fun on_StateSuccess(
        url: String?,
        bean: Bean_Decorate_Detail?
    ) {
        // A null bean or null data returns before any view is touched, so an empty response leaves
        // the screen as it was.
        if (bean?.getData() == null) {
            return
        }
        /*公司*/
        bean.getData()?.getCompany()?.apply {
            detail.view!!.findViewById<TextView?>(R.id.tv_dd_name)?.apply {
                t(company_name)
            }
            detail.view!!.findViewById<MyStarBar?>(R.id.star_dd)?.setStarRating(star)
            // For example, a comment_count of 12 is shown as "12条".
            detail.view!!.findViewById<TextView?>(R.id.tv_dd_size)?.t("${comment_count}条")
            detail.view!!.findViewById<TextView?>(R.id.tv_dd_fenshu)?.t("设计: ${design_score}   施工: ${work_score}  服务: ${service_score}")
            detail.view!!.findViewById<TextView?>(R.id.tv_dd_jieshao).t("公司介绍")
            // Tapping the introduction opens the company message fragment with the host's id, the
            // company name and the logo.
            detail.view!!.findViewById<TextView?>(R.id.tv_dd_jieshao)?.setOnClickListener {
                detail.baseStart(Fragment1_Company_Message.newInstance(detail.mId, company_name, logo))
            }
            // Tapping the address starts navigation to lat/lan under the company name; nothing
            // happens while the host has no activity.
            detail.view!!.findViewById<TextView?>(R.id.tv_dd_address).t(address)?.setOnClickListener {
                detail.mActivity?.apply {
                    GDLocationUtil.toNavigation(this, lat, lan, company_name)
                }
            }
            // Both phone views share this lambda so they show the same confirmation. The trailing
            // Unit fixes the lambda's type as () -> Unit, whatever the popup call returns.
            val showDialog = {
                PopUp_Helper.show2ButtonSimple(detail.mActivity, "确认拨打${phone}？", object :PopUp_Helper.pupUpListener{
                    override fun isRight(isRight: Boolean) {
                        // Only a positive answer places the call; any other answer closes the
                        // dialog without dialing.
                        if(!isRight){return}
                        detail.mActivity?.apply{
                            Helper_Common.callPhone(this, phone)
                        }
                    }
                })
                Unit
            }
            detail.view!!.findViewById<TextView?>(R.id.tv_dd_phone)?.apply{
                t(phone)?.setOnClickListener { showDialog.invoke() }
            }
            detail.view!!.findViewById<TextView?>(R.id.tv_dd_phone2)?.setOnClickListener{showDialog.invoke()}
            detail.view!!.findViewById<TextView?>(R.id.bt_dd)?.setOnClickListener {
                // A null or empty token counts as logged out. The user gets a toast and the login
                // screen instead of the quote popup.
                if(Const.Value.token.isNullOrEmpty()){
                    detail.toastLong("请先登录")
                    Activity_Login.Launch(detail.mActivity)
                }else{
                    Popup_Bottom_Money(detail,detail.mActivity,detail.mId.toString()).showPopupWindow()
                }
            }
        }

        /*设计师案例*/
        val case = bean.getData()!!.getCaseX().getData()

        /*设计和施工团队*/
        val designers = bean.getData()!!.getTeam().getDesigner().getPerson()
        val workers = bean.getData()!!.getTeam().getWorker().getPerson()

        /*评论列表*/
        val comment = bean.getData()!!.getComment().getData()

        /*各模块的fragment*/
        val baseFragments = arrayListOf<BaseFragment>()

        /**
         * vp1-设计师案例
         * vp2-设计和施工人员
         * vp3-评论
         *
         */

        baseFragments.add(Fragment1_Company_Detail_Vp1.newInstance(detail.mId, case))
        // The insertion order sets the indexes used below: 0 to 2 go into fl_dd_1 to fl_dd_3, and
        // the service fragment, when added, is index 3.
        baseFragments.add(Fragment1_Company_Detail_Vp2.newInstance(designers, workers))
        baseFragments.add(Fragment1_Company_Detail_Vp3.newInstance(detail.mId, comment))

        /*设计和施工清单*/
        val d = bean.getData()?.getDesign_service()
        // The service tab is hidden only when all three services are non-null and each count is 0,
        // with a null count treated as 0. If any service is null, the tab is shown and a null
        // service contributes an empty list.
        val c = bean.getData()?.getConstruction_service()
        val s = bean.getData()?.getSpecial_service()
        //隐藏服务tab
        if (d != null && d.getCount()?:0 == 0 && c != null && c.getCount()?:0 == 0 && s != null && s.getCount()?:0 == 0) {
            // For example, with all three services present, counts of 0, null and 0 hide the tab
            // and its spacer, while counts of 0, 2 and 0 show them.
            detail.view!!.findViewById<RadioButton>(R.id.rb_dd_4).visibility = View.GONE
            detail.view!!.findViewById<Space>(R.id.space_dd_4).visibility = View.GONE
        } else {
            detail.view!!.findViewById<RadioButton>(R.id.rb_dd_4).visibility = View.VISIBLE
            detail.view!!.findViewById<Space>(R.id.space_dd_4).visibility = View.VISIBLE
            baseFragments.add(
                Fragment1_Company_Detail_Vp4.newInstance(
                    d?.getList() ?: arrayListOf(),
                    c?.getList() ?: arrayListOf(),
                    s?.getList() ?: arrayListOf()
                )
            )
            // The service fragment is loaded only in this branch, so fl_dd_4 stays empty while its
            // tab is hidden.
            detail.loadRootFragment(com.jjly.jianjialiye.R.id.fl_dd_4, baseFragments[3], false, false)
        }

        /*加载各模块的fragment*/
        detail.loadRootFragment(com.jjly.jianjialiye.R.id.fl_dd_1, baseFragments[0], false, false)
        detail.loadRootFragment(com.jjly.jianjialiye.R.id.fl_dd_2, baseFragments[1], false, false)
        detail.loadRootFragment(com.jjly.jianjialiye.R.id.fl_dd_3, baseFragments[2], false, false)
    }
}
