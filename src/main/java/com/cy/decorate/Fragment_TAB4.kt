/*
 * Shows the profile tab. It switches between a logged-out panel and a logged-in header, fills the
 * header from the cached user info, and wires each menu row to its screen. Each time the tab
 * becomes visible, onSupportVisible calls getUserInfo. getUserInfo checks the token, toggles the
 * two panels and, when the user-info request succeeds, calls toChangeUserInfo to redraw from
 * Const.userInfo. toChangeUserInfo also stores that data in mBean, which the service row's label
 * and click handler then read. initClick sets up the rows, most of which send a logged-out user to
 * the login screen instead of opening their page, and the merchant row hands off to request, which
 * picks a screen from the returned store_id.
 */
package com.cy.decorate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cy.decorate.model.initCl
import com.cy.decorate.module1_decorate.shop.Fragment4_Ruzhu_Pay
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Ruzhu
import com.cy.decorate.module1_decorate.shop.Fragment_RuzhuStatus
import com.cy.decorate.module4_me.Fragment4_BlackList
import com.cy.decorate.module4_me.Fragment4_Coupon_List
import com.cy.decorate.module4_me.Fragment4_Evaluation_List
import com.cy.decorate.module4_me.Fragment4_FeedBack
import com.cy.decorate.module4_me.Fragment4_InviteFriend
import com.cy.decorate.module4_me.Fragment4_Project_List
import com.cy.decorate.module4_me.Fragment4_Teacher_Cer
import com.cy.decorate.module4_me.Fragment4_Teacher_Cer_Edit
import com.cy.decorate.module4_me.Fragment4_UserInfo
import com.cy.decorate.module4_me.favirite.Fragment4_Favorite
import com.cy.decorate.module4_me.moneypag.Fragment4_MoneyBag
import com.cy.decorate.module4_me.setting.Fragment4_CallPhone
import com.cy.decorate.module4_me.setting.Fragment4_Setting
import com.cy.decorate.module4_me.vip.Fragment4_VIP
import com.flyco.roundview.RoundTextView
import com.jack.ma.decorate.R
import com.ma.jack.library_login.Activity_Login
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_ShopList
import com.q.common_code.helper.Helper_QuickHttp
import com.q.jack_util.Bean_UserInfo
import com.q.jack_util.Const
import com.q.jack_util.DatetimeUtil
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str2Long
import com.q.jack_util.kotlin.t
import com.q.jack_util.kotlin.toast_Long
import com.q.jack_util.weidgt.Common_Layout
import com.q.jack_util.weidgt.MyStarBar
import com.socks.library.KLog

/**
 * Every view lookup in this class goes through requireView(), so these methods must run only while
 * the fragment's view exists; otherwise requireView throws IllegalStateException.
 */
@BindLayout(R.layout.fragment_4)
class Fragment_TAB4 : BaseFragment() {

    companion object {
        fun newInstance(): Fragment_TAB4 {
            val fragment = Fragment_TAB4()
            // Attaches an empty Bundle, so arguments is non-null even though nothing is passed in.
            fragment.arguments = Bundle()
            return fragment
        }
    }


    /**
     * Only sets up the title bar with the 我的 title and hides the back button; the content is
     * filled later by getUserInfo and initClick.
     */
    override fun initView(mBundle: Bundle) {
        settitleText("我的", "")
        setStateBarColorWhite(false)
        setBackGone(true)


    }

    /**
     * Refreshes on every return to this tab, not just the first, so a login or logout made on
     * another screen switches the panels and reloads the header.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        getUserInfo()

    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        // A null or empty token means logged out: the login panel is shown, the profile header is
        // hidden, and no request is sent.
        if (Const.Value.token.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.ctl_loginning).visibility = View.GONE
            return
        }
        //如果显示了登录，则需要切换页面
        requireView().findViewById<LinearLayout>(R.id.ll_no_login).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.ctl_loginning).visibility = View.VISIBLE
        // The callback only checks that the response and its data are non-null; toChangeUserInfo
        // then reads Const.userInfo rather than this bean. No failure handler is overridden here,
        // so after a failed request the header keeps what it showed before.
        Helper_QuickHttp.getUserInfo(mFragment, object : HttpListener<Bean_UserInfo>() {
            override fun on_StateSuccess(url: String?, bean: Bean_UserInfo?) {
                if (bean != null && bean.data != null) {
                    toChangeUserInfo()
                }
            }
        })
    }

    /**
     * Last user data applied by toChangeUserInfo, null until the first successful load. The
     * service and case rows read it on tap, so until it is set a tap on 案例 does nothing and 服务入驻
     * opens the new certification form.
     */
    internal var mBean: Bean_UserInfo.DataBean? = null
    fun toChangeUserInfo() {
        // Nothing is updated when Const.userInfo is null, so the header keeps its previous values.
        val data = Const.userInfo
        if (data != null) {
            // Keeps the previous mBean only to log its is_apply before it is replaced.
            val dataD4 = mBean
            KLog.e("toChangeUserInfo", "${dataD4?.is_apply}")
            mBean = data
            requireView().findViewById<TextView>(R.id.tv_me_nickname).t(data.nickname)
            // A null or blank nickname is first written as is, then replaced by the placeholder
            // 昵称.
            if (data.nickname.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.tv_me_nickname).t("昵称")
            }
            requireView().findViewById<TextView>(R.id.tv_me_id).t("id：" + data.id)
            // A blank job_number marks an uncertified user, shown as 未认证; the same test further
            // down hides this field.
            requireView().findViewById<TextView>(R.id.tv_me_no).t(if (data.job_number.isNullOrBlank()) "未认证" else data.job_number)
            requireView().findViewById<TextView>(R.id.tv_me_age).t("${data.seniority}年")
            requireView().findViewById<TextView>(R.id.tv_me_good3).t("${data.rate}%")
            // This level is overwritten with 5 further down when job_number is blank.
            requireView().findViewById<MyStarBar>(R.id.star_item_decorate).setStarRating(data.level)
            Image_Util.loadImageCircle(data.headimg, requireView().findViewById(R.id.iv_me_head))
            //会员情况
            if (data.vip_level != "普通用户") {
                requireView().findViewById<ImageView>(R.id.iv_me_vip).visibility = View.VISIBLE
                requireView().findViewById<Common_Layout>(R.id.cl_me_item_vip).set_Right(data.vip_level)
                // Start and end times pass through str2Long and are scaled by 1000 before
                // formatting, so a stored value of 100 is passed as 100000.
                requireView().findViewById<TextView>(R.id.tv_me_jidu).t("${data.vip_level}：${DatetimeUtil.timeStampToDateStr(data.vip_start_time.str2Long()* 1000,11)}-${DatetimeUtil.timeStampToDateStr(data.vip_end_time.str2Long()* 1000,11)}")
            } else {
                // Non-members get 未开通 on the VIP row and the plain label 普通用户 in place of the date
                // range.
                requireView().findViewById<ImageView>(R.id.iv_me_vip).visibility = View.GONE
                requireView().findViewById<Common_Layout>(R.id.cl_me_item_vip).set_Right("未开通")
                requireView().findViewById<TextView>(R.id.tv_me_jidu).t("普通用户")
            }


            //工长 显示
            if (data.job_number.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.tv_me_laji1).t("用户星级")
                requireView().findViewById<MyStarBar>(R.id.star_item_decorate).setStarRating(5.0.toFloat())
                requireView().findViewById<TextView>(R.id.tv_me_laji3).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_me_laji4).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_me_no).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_me_age).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_me_laji3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_me_laji4).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_me_no).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_me_age).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_me_laji1).t("师傅星级")

            }
            //服务入驻审核中
            if (mBean != null && mBean?.is_apply == 1) {
                requireView().findViewById<Common_Layout>(R.id.cl_me_item2).set_Right("审核中")
            }
            if (mBean != null && mBean?.is_apply == 2) {
                requireView().findViewById<Common_Layout>(R.id.cl_me_item2).set_Right("已认证")
            }

        }
    }

    /**
     * Each listener reads the token when tapped rather than when attached, so rows react correctly
     * after a later login or logout without being rebuilt.
     */
    override fun initClick() {
        // The login button opens the login screen directly, with no token check.
        requireView().findViewById<RoundTextView>(R.id.rtv_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Activity_Login.Launch(mActivity)
            }
        })
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item1), R.mipmap.me_icon_xx2, "个人信息", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_UserInfo.newInstance())
            }

        })
        // Routing follows is_apply from mBean: 1 stops with a toast, 2 opens the edit form with
        // true, and anything else, or a null mBean, opens the new certification form.
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item2), R.mipmap.me_icon_rz2, "服务入驻", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                if (mBean != null && mBean?.is_apply == 1) {
                    toastShort("您的申请正在审核中")
                    return
                }
                if (mBean != null && mBean?.is_apply == 2) {
                    baseStart(Fragment4_Teacher_Cer_Edit.newInstance(true))
                    return
                }
                baseStart(Fragment4_Teacher_Cer.newInstance())
            }

        })
        //商家入驻
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item2_1), com.q.common_code.R.mipmap.icon_mine_sjrz, "商家入驻", object : View.OnClickListener {
            // Unlike the other rows, this one does not navigate directly; request chooses the
            // target screen from the server's store_id.
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toast_Long("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                request()

            }

        })
        //消息
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item2_2), com.q.common_code.R.mipmap.icon_mine_xiaoxi, "消息", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toast_Long("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment_TAB3.newInstance())

            }

        })
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item3), R.mipmap.me_icon_al2, "案例", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                // A logged-in user whose info has not loaded yet gets no response; otherwise the
                // user's id is passed, with 0 only when id is null.
                if (mBean == null) {
                    return
                }
                baseStart(Fragment4_Project_List.newInstance(mBean?.id ?: 0, true))
            }

        })

        //开通VIP
        requireView().findViewById<Common_Layout>(R.id.cl_me_item_vip).visibility = View.GONE
        // The VIP row is hidden before it is configured, and nothing in this class makes it
        // visible again; toChangeUserInfo still writes its right text.
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item_vip), R.mipmap.me_icon_xx2, "VIP会员", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_VIP.newInstance())
            }

        })
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item4), R.mipmap.me_icon_qb2, "建家立业钱包", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_MoneyBag.newInstance())
            }

        })
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item5), R.mipmap.me_icon_yhj2, "优惠券", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_Coupon_List.newInstance())
            }

        })
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item6), R.mipmap.me_icon_pj2, "评价", object : View.OnClickListener {
            override fun onClick(view: View?) {

                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_Evaluation_List.newInstance(true))
            }

        })
        //邀请好友
        requireView().findViewById<Common_Layout>(R.id.cl_me_item_yapqing).visibility = View.GONE
        // Hidden like the VIP row, but still given a login-guarded listener.
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item_yapqing), com.q.jack_util.R.mipmap.icon_yaoqinghaoyou, "邀请好友", object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_InviteFriend.newInstance())
            }

        })
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item7), R.mipmap.me_icon_hmd2, "黑名单", object : View.OnClickListener {
            override fun onClick(view: View?) {

                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_BlackList.newInstance())
            }

        })
        // Feedback and the contact row below are the only menu rows that open without checking for
        // a token.
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item8), R.mipmap.me_icon_fk2, "帮助反馈", object : View.OnClickListener {
            override fun onClick(view: View?) {
                baseStart(Fragment4_FeedBack.newInstance())
            }

        })

        //联系我们
        requireView().findViewById<Common_Layout>(R.id.cl_me_item10).visibility = View.GONE
        // Hidden before being configured, like the VIP and invite rows.
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item10), com.q.jack_util.R.mipmap.me_icon_lxwo, "联系我们", object : View.OnClickListener {
            override fun onClick(view: View?) {
                baseStart(Fragment4_CallPhone.newInstance())
            }

        })
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item9), R.mipmap.me_icon_sz2, "设置", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_Setting.newInstance())
            }

        })
        //收藏
        requireView().findViewById<Common_Layout>(R.id.cl_me_item11).visibility = View.GONE
        // Also hidden before its listener is attached; the listener still checks for a token.
        initCl(requireView().findViewById<Common_Layout>(R.id.cl_me_item11), com.q.jack_util.R.mipmap.erqi_favorite, "收藏", object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Const.Value.token.isNullOrEmpty()) {
                    toastLong("请先登录")
                    Activity_Login.Launch(mActivity)
                    return
                }
                baseStart(Fragment4_Favorite.newInstance())
            }

        })

    }

    /**
     * Empty: all loading happens in getUserInfo each time the tab becomes visible.
     */
    override fun getData() {
    }

    internal fun request() {

        // Requests the shop list with an empty string argument; only on_StateSuccess is handled,
        // so a failed request opens no screen.
        HttpUtil().setRequest(this, HttpMap.shopList(""))
            .startFragmentMap(object : HttpListener<Bean_ShopList>() {
                override fun on_StateSuccess(url: String?, bean: Bean_ShopList?) {
                    // A null response or null data ends here with no screen opened.
                    val data = bean?.data ?: return
                    val storeId = data.store_id
                    // Zero and -2 open the request screen with that id. A positive id (an open
                    // store) opens the status screen.
                    when {
                        storeId == 0
                                || storeId == -2
                        -> {
                            baseStart(Fragment_Request_Ruzhu.newInstance(storeId))
                        }
                        storeId == -3                                       // 待付款
                        -> {
                            baseStart(Fragment4_Ruzhu_Pay.newInstance())
                        }
                        // Any positive store_id opens the status screen with -4, not with the id
                        // itself; for example, 12 becomes -4.
                        storeId > 0 -> {
                            baseStart(Fragment_RuzhuStatus.newInstance(-4))
                        }
                        else -> {
                            // Remaining values are negatives other than -2 and -3, such as -1 or
                            // -4, and they are passed straight to the status screen.
                            baseStart(Fragment_RuzhuStatus.newInstance(storeId))
                        }
                    }
                }
            })

    }
}
