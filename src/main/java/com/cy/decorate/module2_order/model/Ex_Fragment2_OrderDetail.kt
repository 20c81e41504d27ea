/*
 * Loads one order's detail over HTTP and fills the order-detail fragment's views from it, as
 * extension functions on Fragment2_OrderDetail. Ex_getHttpData stores the response in the
 * fragment's mBean and then runs Ex2_ShowHide, Ex3_DownLoadAudio, Ex4_setShowButton and, when
 * is_employer is non-blank, Ex5_ShowApplyList, in that order. Each of these reads the shared mBean
 * rather than taking the order as a parameter. Ex1_init hides the optional views, and the later
 * steps turn on only what the order's work_type, code and fields call for. The voice note is
 * downloaded into the shared audioBean; init_Audio then wires play and reset clicks, and setImage
 * keeps the playing icon in step.
 */
package com.cy.decorate.module2_order.model

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.cy.decorate.adapter.Adapter_Common_ImageList
import com.cy.decorate.adapter.Adapter_OrderDetail_Apply
import com.cy.decorate.adapter.OrderDetailFileAdapter
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.jack.ma.audiodemo.util.AudioUtil
import com.jack.ma.audiodemo.util.Helper_PlayAudio
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.common_code.helper.GDLocationUtil
import com.q.common_code.util.RecycleViewUtil
import com.q.common_code.util.SimpleAnimationUtil
import com.q.jack_util.Helper_Common
import com.q.jack_util.RealUtil
import com.q.jack_util.audio.AudioBean
import com.q.jack_util.finishAll
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.image.Image_Util
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.t
import com.socks.library.KLog
import kotlinx.android.synthetic.main.fragment_2_order_detail.*

fun Fragment2_OrderDetail.Ex1_init() {
    // Hides every optional button, label and section; a view hidden here stays hidden unless
    // Ex2_ShowHide or a later step sets it visible, so running this after those steps would undo
    // what they revealed.
    bt_item_2ol_1button1.setVisibility(View.GONE)
    bt_item_2ol_1button2.setVisibility(View.GONE)
    bt_item_2ol_1button3.setVisibility(View.GONE)
    bt_item_2ol_1button4.setVisibility(View.GONE)
    bt_order_detail_b3.setVisibility(View.GONE)
    bt_order_detail_b2.setVisibility(View.GONE)
    bt_order_detail_b1.setVisibility(View.GONE)
    tv_item_2ol_item4.setVisibility(View.GONE)
    tv_order_detail_b_3.setVisibility(View.GONE)
    tv_order_detail_b_6.setVisibility(View.GONE)
    tv_order_detail_bottomtitle1.setVisibility(View.GONE)
    tv_order_detail_bottomtitle2.setVisibility(View.GONE)
    ll_jiegu.setVisibility(View.GONE)
    tv_item_2ol_tip.setVisibility(View.GONE)
    ll_order_detail_vioce_line.setVisibility(View.GONE)
    tv_look_size.setVisibility(View.GONE)
    tv_item_2ol_item0.setVisibility(View.GONE)
}

/**
 * Fills the header, price, attribute rows, image grid, address, times, coupon and work-type layout
 * inside mBean?.run, so nothing there happens when mBean is null. The reason block after the run
 * block still executes, using safe calls.
 */
fun Fragment2_OrderDetail.Ex2_ShowHide() {
    mBean?.run {

        Image_Util.loadImageCircle(headimg, iv_item_2ol_head)
        tv_item_2ol_name.t(nickname)
        tv_item_2ol_projectname.t(skill + "　" + role_type)

        // A grab-order view (mIsQiangdan) or an employer ("1") sees total_pay. Anyone else sees
        // single_budget times appoint_num, rounded to two places by RealUtil.toScaleDouble; for
        // example, "150.5" with 3 people gives 451.5 before rounding. For work_type "3" this value
        // is replaced later by single_budget, and for "2" the view is hidden.
        if (mIsQiangdan) {
            tv_item_2ol_money.t("¥" + total_pay)
        } else {
            KLog.e("订单详情", is_employer + "ss")
            if (is_employer.equals("1")) {
                tv_item_2ol_money.t("¥" + total_pay)
            } else {
                tv_item_2ol_money.t(
                    "¥" + RealUtil.toScaleDouble(single_budget.toDouble() * appoint_num,
                            2, true)
                )
            }
        }


        tv_item_2ol_peoplesize.t("${appoint_num}人")
        tv_item_2ol_peopledays.t("${work_day}天")
        tv_order_detail_b_7.t(
                Helper_Common.setHtmlColor(
                        "订单编号：",
                        order_id.toString(),
                        "",
                        ContextCompat.getColor(mActivity!!, R.color.textcolor_black_1).toString()
                )
        )
        tv_item_2ol_type.t(mBean!!.status)
        // Outsourcing orders ("2") hide both the tools and meals rows. Other types show the tools
        // row, but the meals row is only visible for work_type "1".
        if (mBean!!.work_type.equals("2")) {
            tv_order_detail_b_2.setVisibility(View.GONE)
            tv_order_detail_b_4.setVisibility(View.GONE)
        } else {

            tv_order_detail_b_2.setVisibility(View.VISIBLE)
            tv_order_detail_b_2.t(
                    Helper_Common.setHtmlColor(
                            "要带工具：",
                            if (is_tool == 1) "是" else "否",
                            "",
                            ContextCompat.getColor(
                                    mActivity!!,
                                    R.color.textcolor_black_1
                            ).toString()
                    )
            )
            tv_order_detail_b_4.t(
                    Helper_Common.setHtmlColor(
                            "是否包吃：",
                            if (is_contain == 1) "是" else "否",
                            "",
                            ContextCompat.getColor(
                                    mActivity!!,
                                    R.color.textcolor_black_1
                            ).toString()
                    )
            )
            if (mBean!!.work_type.equals("1")) {
                tv_order_detail_b_4.setVisibility(View.VISIBLE)

            } else {
                tv_order_detail_b_4.setVisibility(View.GONE)
            }
        }
        tv_order_detail_b_6.t(info_desc.trim())
        // The description row stays hidden from Ex1_init unless info_desc has non-blank text.
        if (info_desc?.isNotBlank() == true) {
            tv_order_detail_b_6.setVisibility(View.VISIBLE)

        }
        // This visibility is provisional; the reason block at the end of the method decides the
        // final state of ll_jiegu.
        ll_jiegu.setVisibility(
                if (mBean?.code == 29) View.VISIBLE else View.GONE
        )
        // The note in mark is shown only when the order needs tools and the note is non-blank.
        if (is_tool == 1 && mark?.isNotBlank() == true) {
            tv_order_detail_b_3.setVisibility(View.VISIBLE)
            tv_order_detail_b_3.t(mark)
        }


        // The adapter is created inside a post block, so the list's width is read when that block
        // runs. The adapter gets that width and 3f together with a 3-column grid.
        rcv_order_detail_image?.let {
            post {
                mAdapter =
                        Adapter_Common_ImageList(it.width, 3f, mBean?.info_image)
                bindRecycleview(it, mAdapter, GridLayoutManager(mActivity, 3))
                mAdapter?.isUseEmpty(false)
            }
        }
        // Only an empty image list hides the grid; a null info_image gives a null size, which is
        // not 0, so the grid stays visible.
        if (mBean?.info_image?.size == 0) {
            rcv_order_detail_image.setVisibility(View.GONE)
        } else {
            rcv_order_detail_image.setVisibility(View.VISIBLE)
        }

        tv_item_2ol_item1.t(
                Helper_Common.setHtmlColor(
                        "上门时间：",
                        service_time.toString(),
                        "",
                        ContextCompat.getColor(
                                mActivity!!,
                                R.color.textcolor_black_1
                        ).toString()
                )
        )
        tv_item_2ol_item2.t("地　　址：")


        // Builds the address line. With no house_number, the address is shown as is. When the
        // address already ends with house_number, it is not appended twice. Otherwise the two are
        // joined, so "Main St 5" and "Rm 2" become "Main St 5Rm 2". A blank address shows "无" in
        // every branch.
        if (house_number == null || house_number.length == 0) {
            tv_item_2ol_item2_2.t(
                    if (address.isNullOrBlank()) "无" else
                        mBean!!.address

            )
        } else if (mBean!!.address.endsWith(mBean!!.house_number)) {
            tv_item_2ol_item2_2.t(
                    if (address.isNullOrBlank()) "无" else
                        mBean!!.address
            )
        } else {
            tv_item_2ol_item2_2.t(
                    if (address.isNullOrBlank()) "无" else
                        "${mBean!!.address}${mBean!!.house_number}"
            )
        }

        // Falls back to pay_time as the order time when order_time is blank.
        if (order_time.isNullOrBlank()) {
            tv_item_2ol_item3.t(
                    Helper_Common.setHtmlColor(
                            "下单时间：",
                            pay_time.toString(),
                            "",
                            ContextCompat.getColor(
                                    mActivity!!,
                                    R.color.textcolor_black_1
                            ).toString()
                    )
            )
        } else {
            tv_item_2ol_item3.t(
                    Helper_Common.setHtmlColor(
                            "下单时间：",
                            order_time.toString(),
                            "",
                            ContextCompat.getColor(
                                    mActivity!!,
                                    R.color.textcolor_black_1
                            ).toString()
                    )
            )
        }

        tv_order_detail_b_10.t(
                Helper_Common.setHtmlColor(
                        "优惠券金额：",
                        "¥" + mBean!!.coupon_price,
                        "",
                        ContextCompat.getColor(
                                mActivity!!,
                                R.color.textcolor_black_1
                        ).toString()
                )
        )


        // The coupon row is visible only to the employer ("1") and only when coupon_price parses
        // above 0; all other cases hide it.
        if (mBean!!.is_employer.equals("1")) {
            if (mBean!!.coupon_price.toDouble() > 0) {
                tv_order_detail_b_10.setVisibility(View.VISIBLE)
            } else {
                tv_order_detail_b_10.setVisibility(View.GONE)
            }
        } else {
            tv_order_detail_b_10.setVisibility(View.GONE)
        }


        // Per-type layout. "3" shows a base fee taken from single_budget, hides the single-budget
        // and days rows, and uses a transparent people badge with white text. "1" shows a budget
        // label, the three-colour gradient and the single-budget row. "2" shows the total quantity
        // and the file section and hides the price.
        if (mBean!!.work_type == "3") {//快修单

            tv_item_2ol_money_left.t(
                    "基本费：")
            // Replaces the price set earlier, so a quick-repair order always shows single_budget
            // rather than total_pay or the computed total.
            tv_item_2ol_money.t("¥"+mBean!!.single_budget)
            tv_order_detail_b_9.t(
                Helper_Common.setHtmlColor(
                    "订单类型：",
                    "快修单",
                    "",
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.textcolor_black_1
                    ).toString()
                )
            )

            tv_item_2ol_money_left.setVisibility(View.VISIBLE)
            tv_order_detail_b_1.setVisibility(View.GONE)
            ll_nononono.setBackgroundResource(com.q.jack_util.R.drawable.gradient_theme_color2)
            tv_item_2ol_peoplesize.setBackgroundColor(
                    ContextCompat.getColor(
                            mActivity!!,
                            com.q.jack_util.R.color.transparent
                    )
            )
            tv_item_2ol_peoplesize.setTextColor(
                    ContextCompat.getColor(
                            mActivity!!,
                            R.color.white
                    )
            )
            tv_item_2ol_peopledays.setVisibility(View.GONE)
        } else if (mBean!!.work_type == "1") {

            tv_item_2ol_money_left.t("订单预算：")


            tv_item_2ol_money_left.setVisibility(View.VISIBLE)

            ll_nononono.setBackgroundResource(com.q.jack_util.R.drawable.gradient_three_color)
            tv_item_2ol_peoplesize.setBackgroundResource(com.q.jack_util.R.drawable.shape_white_radius5_2)
            tv_item_2ol_peopledays.setVisibility(View.VISIBLE)
            tv_order_detail_b_1.t(
                    Helper_Common.setHtmlColor(
                            "单人预算：",
                            "¥" + mBean!!.single_budget,
                            "",
                            ContextCompat.getColor(
                                    mActivity!!,
                                    R.color.textcolor_black_1
                            ).toString()
                    )
            )
            tv_order_detail_b_1.setVisibility(View.VISIBLE)

            tv_order_detail_b_9.t(
                Helper_Common.setHtmlColor(
                    "订单类型：",
                    "帮工单",
                    "",
                    ContextCompat.getColor(
                        mActivity!!,
                        R.color.textcolor_black_1
                    ).toString()
                )
            )
        } else if (mBean!!.work_type == "2") {
            try {
                // quantities is expected as "amount,unit"; the first two parts are joined, so
                // "120,m2" gives "120m2". With no comma, split[1] throws IndexOutOfBoundsException
                // and the catch shows the raw string, so "120" stays "120".
                val split = mBean!!.quantities.split(",")
                tv_order_detail_b_1
                        .t(
                                Helper_Common.setHtmlColor(
                                        "工程总量：",
                                        split[0] + split[1],
                                        "",
                                        ContextCompat.getColor(
                                                mActivity!!,
                                                R.color.textcolor_black_1
                                        ).toString()
                                )
                        )
            } catch (e: Exception) {
                tv_order_detail_b_1
                        .t(
                                Helper_Common.setHtmlColor(
                                        "工程总量：",
                                        mBean!!.quantities,
                                        "",
                                        ContextCompat.getColor(
                                                mActivity!!,
                                                R.color.textcolor_black_1
                                        ).toString()
                                )
                        )
            }
            tv_order_detail_b_1.setVisibility(View.VISIBLE)
            tv_item_2ol_money_left.setVisibility(View.GONE)
            tv_item_2ol_money.setVisibility(View.GONE)
            ll_nononono.setBackgroundResource(com.q.jack_util.R.drawable.gradient_theme_color2)
            tv_item_2ol_peoplesize.setBackgroundColor(
                    ContextCompat.getColor(
                            mActivity!!,
                            com.q.jack_util.R.color.transparent
                    )
            )
            tv_item_2ol_peoplesize.setTextColor(
                    ContextCompat.getColor(
                            mActivity!!,
                            R.color.white
                    )
            )
            tv_item_2ol_peopledays.setVisibility(View.GONE)
            tv_order_detail_b_9.t(
                    Helper_Common.setHtmlColor(
                            "订单类型：",
                            "外包单",
                            "",
                            ContextCompat.getColor(
                                    mActivity!!,
                                    R.color.textcolor_black_1
                            ).toString()
                    )
            )

            ll_file.setVisibility(View.VISIBLE)

            // With at least one file, the file list is shown and its adapter is filled in a post
            // block. With none, the "no file" text replaces the list.
            if (mBean!!.file.size > 0) {
                tv_no_file.setVisibility(View.GONE)
                rcv_file.setVisibility(View.VISIBLE)
                rcv_file?.let {
                    post {
                        mFileAdapter = OrderDetailFileAdapter()
                        bindRecycleview(rcv_file, mFileAdapter!!)
                        mFileAdapter?.isUseEmpty(false)
                        mFileAdapter?.setNewData(mBean!!.file)
                    }
                }
            } else {
                tv_no_file.setVisibility(View.VISIBLE)
                rcv_file.setVisibility(View.GONE)
            }

        }


        // Adds a map icon to the right of the address text. Tapping it opens navigation to lat/lng
        // through GDLocationUtil, after disabling tv_item_2ol_item2. A blank address only shows a
        // toast.
        tv_item_2ol_item2_2?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    com.q.common_code.R.mipmap.maps_icon_contact_new,
                    0
            )
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (address.isNullOrBlank()) {
                        toastShort("该订单地址无效")
                        return
                    }
                    tv_item_2ol_item2.setEnabled(false)
                    GDLocationUtil.toNavigation(mActivity!!, lat, lng, address)
                }
            })
        }

    }


    // The start time is shown only when it is non-blank and not the literal "未开始".
    if (mBean?.start_time?.isNotBlank() == true && mBean?.start_time != "未开始") {
        tv_item_2ol_item4.t("开始服务：${mBean?.start_time}")
        tv_item_2ol_item4.setVisibility(View.VISIBLE)
    }

    // Each matching reason overwrites the title and text set by the one before it, so later checks
    // win.
    if (mBean?.confirm_reason?.isNotBlank() == true) {
        ll_jiegu.setVisibility(View.VISIBLE)
        tv_order_detail_b_8_0.t("拒绝验收理由：")
        tv_order_detail_b_8.t(mBean?.confirm_reason)
    }

    // The dismissal reason is considered only for order codes 26, 42, 31, 34 and 43.
    if (mBean?.code == 26 || mBean?.code == 42 || mBean?.code == 31 || mBean?.code == 34 || mBean?.code == 43 || mBean?.code == 43) {
        if (mBean?.fire_reason?.isNotBlank() == true) {
            ll_jiegu.setVisibility(View.VISIBLE)
            tv_order_detail_b_8_0.t("被解雇理由：")
            tv_order_detail_b_8.t(mBean?.fire_reason)
        }
    }

    if (mBean?.cancel_reason?.isNotBlank() == true) {
        ll_jiegu.setVisibility(View.VISIBLE)
        tv_order_detail_b_8_0.t("取消理由：")
        tv_order_detail_b_8.t(mBean?.cancel_reason)
    }

    // Decides the final visibility of ll_jiegu. A non-blank display_reason shows it with
    // display_title and display_reason, replacing any text set above. Otherwise it is hidden,
    // overriding the code-29 rule and the checks before this one.
    if (mBean?.display_reason?.isNotBlank() == true) {
        ll_jiegu.setVisibility(View.VISIBLE)
        tv_order_detail_b_8_0.t(mBean?.display_title)
        tv_order_detail_b_8.t(mBean?.display_reason)
    } else
        ll_jiegu.setVisibility(View.GONE)

    // Codes 28, 38, 39 and 40 always hide the reason section, even when display_reason is set.
    if (mBean?.code == 28 || mBean?.code == 38 || mBean?.code == 39 || mBean?.code == 40) {
        ll_jiegu.setVisibility(View.GONE)
    }
}

/**
 * When audioBean already exists, the voice row is shown again without downloading and without
 * calling init_Audio a second time. Otherwise mBean.info_file is downloaded. On success, an
 * AudioBean with id 100, the local path and duration "00:00" is built and init_Audio wires the
 * row. On failure, the row is hidden and a toast is shown.
 */
private fun Fragment2_OrderDetail.Ex3_DownLoadAudio() {//下载录音文件
    if (audioBean != null) {
        ll_order_detail_vioce_line.setVisibility(View.VISIBLE)
        return
    }
    HttpUtil().downLoad(false, mBean?.info_file, null, object : HttpUtil.UpLoadListener {
        override fun uploadSuccess(tag: Int, path: String) {
            // Synthetic view access returns null once the fragment's view is gone, so a download
            // that finishes after leaving the screen touches no views.
            if (ll_order_detail_vioce_line == null)
                return
            // Sets the shared Helper_PlayAudio.mPlayingId to 0 before the new AudioBean is
            // created.
            Helper_PlayAudio.mPlayingId = 0
            audioBean = AudioBean(100, null, path, "点击播放", "00:00")

            ll_order_detail_vioce_line.setVisibility(View.VISIBLE)

            init_Audio()
        }

        override fun upLoadFail(message: String) {
            if (ll_order_detail_vioce_line == null)
                return
            ll_order_detail_vioce_line.setVisibility(View.GONE)
            toastShort("录音下载失败")
        }

        override fun finish() {

        }
    })


}

/**
 * Shows the application/fee list when apply_detail is non-null. An empty list returns early and
 * leaves the list and header as they were, while null hides both. A first entry of type "4"
 * changes the header text.
 */
fun Fragment2_OrderDetail.Ex5_ShowApplyList(is_employer: String) {
    if (mBean?.apply_detail != null) {
        if (mBean?.apply_detail?.size == 0) {
            return
        }
        rcv_order_detail3.setVisibility(View.VISIBLE)
        tv_mingxi.setVisibility(View.VISIBLE)
        if (mBean?.apply_detail!![0]?.type == "4") {
            tv_mingxi.setText("订单费用明细")
        }
        if (mBean?.work_type == "2") {
            // Outsourcing orders show the remaining project balance in red, except for codes 35
            // and 21, where tv_yue is left untouched.
            if ((mBean != null && mBean!!.code == 35) || (mBean != null && mBean!!.code == 21)) {

            } else {
                val color = ContextCompat.getColor(
                        mActivity!!,
                        com.q.common_code.R.color.color_ff1e1e
                ).toString()
                tv_yue.setVisibility(View.VISIBLE)
                tv_yue.t(
                        Helper_Common.setHtmlColor(
                                "项目余额：",
                                "￥" + mBean?.apply_money_rest,
                                "",
                                color
                        )
                )
            }
        }
        // Creates the adapter with the order id as a string, plus work_type, is_employer and
        // single_budget, then binds it and loads apply_detail into it.
        mAdapter3 = Adapter_OrderDetail_Apply(
                mFragment,
                mBean?.id.toString(),
                mBean?.work_type, is_employer, mBean?.single_budget
        )
        RecycleViewUtil.bindRecycleview(mActivity, rcv_order_detail3, mAdapter3)
        mAdapter3?.setNewData(mBean?.apply_detail)
    } else {
        rcv_order_detail3.setVisibility(View.GONE)
        tv_mingxi.setVisibility(View.GONE)
    }


}

fun Fragment2_OrderDetail.Ex_getHttpData() {
    // INVISIBLE rather than GONE keeps the bottom bar's space in the layout during the request;
    // the bar fades in from alpha 0 to 1 over 300 ms once a success arrives.
    ab_order_detail_buttom.visibility = View.INVISIBLE
    // The request uses mIsQiangdan and mId converted with str2Int to choose and identify the
    // order.
    HttpUtil()
            .setRequest(this, HttpMap.getOrderDetail(mIsQiangdan, mId.str2Int()))
            .startFragmentMap(object : HttpListener<Bean_MyOrderDetail>() {
                override fun on_StateSuccess(url: String?, bean: Bean_MyOrderDetail?) {
                    bean?.data?.run {
                        // mBean is assigned before the Ex2 to Ex5 steps run, because all of them
                        // read it instead of the response.
                        mBean = this
                        val phone = bean?.data?.phone
                        mActivity?.let {

                            val color = ContextCompat.getColor(
                                    it,
                                    R.color.theme_color
                            ).toString()
                            // Shows the employer name followed by the phone in parentheses, using
                            // the theme colour.
                            tv_item_2ol_item0_right.t(
                                    Helper_Common.setHtmlColor(
                                            bean?.data?.employer,
                                            "(" + phone + ")",
                                            "",
                                            color
                                    )
                            )
                        }


                        // Ex3_DownLoadAudio and Ex5_ShowApplyList both depend on mBean being
                        // filled; Ex5 runs only when is_employer is non-blank, and ll_root becomes
                        // visible only after all of these steps.
                        Ex2_ShowHide()
                        Ex3_DownLoadAudio()
                        Ex4_setShowButton()

                        bean?.data?.is_employer?.let {
                            if (it.isNotBlank())
                                Ex5_ShowApplyList(it)
                        }
                        ll_root.visibility = View.VISIBLE


                    }

                    // Runs even when the response has no data, so the bottom bar appears with
                    // whatever state Ex1_init left.
                    SimpleAnimationUtil.fadeIn(ab_order_detail_buttom, 0f, 1f, 300L, null)

                }

                override fun on_StateDefeated(response: Bean_MyOrderDetail?) {
                    // A failed state pops this fragment off the stack.
                    pop()
                }

                override fun onFinish(what: Int) {
                    super.onFinish(what)
                    smattt.finishAll()
                }
            })
}


/**
 * Resets the elapsed time text, shows the clip's duration and stops the icon animation. A tap on
 * the voice row hands mAudioUtil, audioBean, the icon and both time views to
 * Helper_PlayAudio.toPlayer. Its listener reveals tv_order_detail_3 on the first play-state change
 * and keeps the icon animation in step with playback.
 */
fun Fragment2_OrderDetail.init_Audio() {
    tv_order_detail_time1.setText("")
    tv_order_detail_time2.setText(audioBean?.duration)
    setImage(false)

    val listener = object : AudioUtil.onPlayListener {
        override fun onPlay(isPlay: Boolean) {
            if (tv_order_detail_3.visibility == View.GONE)
                tv_order_detail_3.visibility = View.VISIBLE
            setImage(isPlay)
        }
    }
    ll_order_detail_vioce_line.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            Helper_PlayAudio.toPlayer(
                    true, mAudioUtil, mActivity, audioBean, true, null, voise_playint_icon,
                    tv_order_detail_time1, tv_order_detail_time2, null, listener
            )
        }
    })
    tv_order_detail_3.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The reset control restarts playback through mAudioUtil and then sets the icon from
            // isPlaying; a null mAudioUtil gives false and stops the animation.
            mAudioUtil?.resetPlay()
            setImage(mAudioUtil?.isPlaying == true)
        }
    })
}

/**
 * Called by init_Audio and its play listener so that the icon animation follows the playback
 * state.
 */
fun Fragment2_OrderDetail.setImage(isPlay: Boolean) {
    if (isPlay) {
        voise_playint_icon.start()
    } else
        voise_playint_icon.stop()
}
