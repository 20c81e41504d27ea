/*
 * Extension functions on Fragment5_Receipt run the order-posting form: they load work-type and
 * unit lists, wire up voice-note playback and deletion, build a linked day/hour/quarter-hour
 * picker, validate the form, and submit the order. Submission runs toCheck, then an optional audio
 * upload, then toUploadImg, then toCommit, which sends createOrder or editOrder and navigates on
 * success. State lives in the fragment's fields (audioBean, mHelperSelectphoto, mDanWeiList,
 * mCheckWorkerList and others) and in the top-level mCheckTime. The picker's confirm button writes
 * mCheckTime before the picker's select listener reads it. The photo helper that toUploadImg uses
 * is created only inside the first skill-list success callback.
 */
package com.cy.decorate.module5_release.model

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.view.WheelView
import com.cy.decorate.helper.Helper_SelectPhoto
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay
import com.cy.decorate.module5_release.Fragment5_Receipt_Success
import com.jack.ma.audiodemo.util.AudioUtil
import com.jack.ma.audiodemo.util.Helper_PlayAudio
import com.jack.ma.decorate.R
import com.q.common_code.constant.HttpMap
import com.q.common_code.entity.Bean_BankList
import com.q.common_code.entity.Bean_DanWei
import com.q.common_code.entity.Bean_Receipt_OK
import com.q.common_code.entity.Bean_SkillList
import com.q.common_code.helper.Helper_QuickHttp
import com.q.common_code.helper.PopUp_Helper
import com.q.common_code.popup.system.Popup_Toast
import com.q.common_code.util.DateUtils
import com.q.common_code.util.ValidatorUtil
import com.q.jack_util.http.HttpUtil
import com.q.jack_util.http.listener.HttpListener
import com.q.jack_util.kotlin.str
import com.q.jack_util.kotlin.str2Int
import com.q.jack_util.kotlin.t
import com.q.jack_util.weidgt.ClearEditText
import com.q.jack_util.weidgt.Common_Layout
import com.q.jack_util.weidgt.MyButton
import com.q.jack_util.weidgt.VoisePlayingIcon
import com.socks.library.KLog
import razerdp.basepopup.BasePopupWindow

// 装修匹配(发单)扩展

// 选择的上门日期
var mCheckTime = ""

// cl
fun Fragment5_Receipt.initCl(cl: Common_Layout?, string: String, onClickListener: View.OnClickListener) {
    // The text colour below is resolved through mActivity with `!!`, so without an activity the
    // layout is left unconfigured.
    if (mActivity == null) {
        return
    }
    if (cl != null) {
        // Sets the left label, 12dp horizontal padding, the dropdown arrow and the click handler,
        // then returns the second text view, which holds the selected value.
        val tv = cl.set_Left(string, R.color.white, 0, 0).setRootPadding(cl.dp2px(12f), 0, cl.dp2px(12f), 0)
            .setRightImage(com.q.jack_util.R.mipmap.button_select).setLayoutClick(onClickListener).getmTvCLayout2()
        tv.setTextColor(ContextCompat.getColor(mActivity!!, R.color.textcolor_black_1))
        // The hint stays visible until a value is written; toCheck treats blank text in these
        // layouts as "nothing chosen".
        cl.getmTvCLayout2().hint = "请选择"
    }
}

// 获取工种
fun Fragment5_Receipt.Ex_getWorkTypeList(work_type: String?) {
    // The type "1" request also lazily creates the photo helper bound to the rcv_receipt_message
    // list, so photo upload depends on this callback having succeeded once.
    HttpUtil().setRequest(this, HttpMap.skillList("1", work_type)).startFragmentMap(object : HttpListener<Bean_SkillList>() {
        override fun on_StateSuccess(url: String?, bean: Bean_SkillList?) {
            bean?.data?.run {
                if (mHelperSelectphoto == null) {
                    mHelperSelectphoto = Helper_SelectPhoto(mFragment, view!!.findViewById<RecyclerView>(R.id.rcv_receipt_message), 4, 4)
                }
                this@Ex_getWorkTypeList.mWorkTypesList = this
            }
        }
    })

    // The second request, for type "2", is independent of the first; the two callbacks can finish
    // in either order and each fills only its own list.
    HttpUtil().setRequest(this, HttpMap.skillList("2", work_type)).setDialog(false, null, true)
        .startFragmentMap(object : HttpListener<Bean_SkillList>() {
            override fun on_StateSuccess(url: String?, bean: Bean_SkillList?) {
                bean?.data?.run {
                    this@Ex_getWorkTypeList.mWorkTypesList2 = this
                }
            }
        })

    val databean_list = ArrayList<Bean_BankList.DataBean>()
}

// 单位
fun Fragment5_Receipt.Ex_getDanwei() {
    // Unit entries are copied into Bean_BankList.DataBean objects so that initSelector can take
    // them in that shape.
    val databean_list1 = ArrayList<Bean_BankList.DataBean>()
    HttpUtil().setRequest(this, HttpMap.EngineeringInfo()).startFragmentMap(object : HttpListener<Bean_DanWei>() {
        override fun on_StateSuccess(url: String?, bean: Bean_DanWei?) {
            bean?.run {
                if (data != null) {
                    mDanWeiList = data

                    // The first unit is preselected only for a new order; when editing, the unit
                    // already shown is kept. An empty list sets no default.
                    if (mDanWeiList!!.size != 0 && !mIsEditOrder) {
                        view!!.findViewById<TextView>(R.id.tv_danwei).text = mDanWeiList!![0].name
                        mDanWeiId = mDanWeiList!![0].id.toString()
                    }
                    // The unit id is copied to id and the unit name to bank, one entry per unit in
                    // the original order.
                    for (i in data.indices) {
                        val databean = Bean_BankList.DataBean()
                        databean.id = data[i].id
                        databean.bank = data[i].name
                        databean_list1.add(databean)
                    }
                    // Runs whenever data is non-null, so an empty unit list still reaches
                    // initSelector as an empty list.
                    initSelector(databean_list1)
                }
            }
        }
    })
}

// 音频工具
fun Fragment5_Receipt.External_initAudio() {
    // The elapsed-time label starts empty, and the total label shows the recording's duration, or
    // null if there is no recording.
    view!!.findViewById<TextView>(R.id.tv_order_detail_time1).text = ""
    view!!.findViewById<TextView>(R.id.tv_order_detail_time2).text = audioBean?.duration

    // The playing icon starts stopped until the player reports that playback has started.
    setImage(false)
    // The player calls this on each play-state change; it reveals tv_order_detail_3 the first time
    // and keeps the icon animation in step.
    val listener = object : AudioUtil.onPlayListener {
        override fun onPlay(isPlay: Boolean) {
            if (view!!.findViewById<TextView>(R.id.tv_order_detail_3).visibility == View.GONE) {
                view!!.findViewById<TextView>(R.id.tv_order_detail_3).visibility = View.VISIBLE
            }
            setImage(isPlay)
        }
    }

    view!!.findViewById<LinearLayout>(R.id.ll_order_detail_vioce_line).setOnClickListener {

        // A tap hands the current audioBean, the icon and both time labels to Helper_PlayAudio,
        // with the listener above for state updates.
        Helper_PlayAudio.toPlayer(true, mAudioUtil, mActivity, audioBean, true,
            null, view!!.findViewById<VoisePlayingIcon>(R.id.voise_playint_icon),
            view!!.findViewById<TextView>(R.id.tv_order_detail_time1),
            view!!.findViewById<TextView>(R.id.tv_order_detail_time2), null, listener
        )
    }
    // Returning true consumes the long press, so the tap handler does not also start playback.
    view!!.findViewById<LinearLayout>(R.id.ll_order_detail_vioce_line).setOnLongClickListener {
        PopUp_Helper.show2ButtonSimple(mActivity, "是否删除此录音?", object : PopUp_Helper.pupUpListener {
            override fun isRight(which: Boolean) {
                // Only the confirming button clears the recording; toCheck will then require a
                // written description instead.
                if (!which) {
                    return
                }
                audioBean = null
                view!!.findViewById<LinearLayout>(R.id.ll_order_detail_vioce_line).visibility = View.GONE
            }
        })
        true
    }

    // Resets playback and syncs the icon with isPlaying, which counts as false when mAudioUtil is
    // null.
    view!!.findViewById<TextView>(R.id.tv_order_detail_3).setOnClickListener {
        mAudioUtil?.resetPlay()
        setImage(mAudioUtil?.isPlaying ?: false)
    }
}

// icon开关
fun Fragment5_Receipt.setImage(isPlay: Boolean) {
    // Starts or stops the voise_playint_icon animation to match the given playing state.
    if (isPlay) {
        view!!.findViewById<VoisePlayingIcon>(R.id.voise_playint_icon).start()
    } else {
        view!!.findViewById<VoisePlayingIcon>(R.id.voise_playint_icon).stop()
    }
}


// 自定义时间选择器
fun Fragment5_Receipt.initCustomOptionPicker() {
    // Cleared so that a date confirmed earlier cannot prefix the time written by this picker.
    mCheckTime = ""
    // 选中的日期下标
    var position = 0
    // Three day labels; indices 0 to 2 match the today, tomorrow and day-after buttons and the
    // picker's first level.
    val days1 = DateUtils.getNdate(3)
    val days2 = ArrayList<ArrayList<String>>() // 时刻
    val days3 = ArrayList<ArrayList<ArrayList<String>>>() // 分刻
    // For each day this builds an hour list and a parallel list of quarter lists, so days2[d][h]
    // and days3[d][h] describe the same hour.
    for (i in days1.indices) {
        val h_s = ArrayList<String>()
        val m_s = ArrayList<ArrayList<String>>()
        val h_day = str2Int(DateUtils.getDateHourString())
        val m_day = str2Int(DateUtils.getDateMinutesString())
        if (i == 0) {
            // Today offers only the hours from now to 23; at 14:20, h_day = 14 gives 10 hours, 14
            // through 23.
            val h = 24 - h_day // 当天小时, i==0则为当日小时
            for (j in 0 until h) {
                val m_s1 = ArrayList<String>() // 分刻
                m_s1.add("0")
                m_s1.add("15")
                m_s1.add("30")
                m_s1.add("45")
                if (j == 0) { // 当前小时,去掉已过去的分刻
                    // Walks backwards so that removeAt does not shift entries not yet checked. At
                    // 14:20 the quarters 0 and 15 are dropped, leaving 30 and 45.
                    for (k in m_s1.size - 1 downTo 0) {
                        val sm = str2Int(m_s1[k])
                        if (sm <= m_day) {
                            m_s1.removeAt(k)
                        }
                    }
                }
                // 添加数据到集合
                if (m_s1.size > 0) {
                    // An hour is added only when quarters remain, which keeps hours and quarter
                    // lists index-aligned. At 14:50 hour 14 is skipped, and at 23:50 today ends up
                    // empty.
                    h_s.add((h_day + j).toString())
                    m_s.add(m_s1)
                }
            }
        } else {
            // Later days offer all 24 hours, each with all four quarters.
            for (j in 0..23) {
                h_s.add(j.toString())
                val m_s1 = ArrayList<String>()
                m_s1.add("0")
                m_s1.add("15")
                m_s1.add("30")
                m_s1.add("45")
                m_s.add(m_s1)
            }
        }
        days2.add(h_s)
        days3.add(m_s)
    }

    var pvCustomOptions: OptionsPickerView<Any>? = null

    pvCustomOptions = OptionsPickerBuilder(mActivity, OnOptionsSelectListener { options1, options2, options3, v ->
        if (days2[options1].isEmpty()) {
            return@OnOptionsSelectListener
        }
        val h = days2[options1][options2]
        val m = days3[options1][options2][options3]
        // Writes "<date> HH:MM". Hours 1 to 9 are zero-padded and minute 0 becomes "00", so hour
        // "9" with minute "0" gives "<date> 09:00" and "14"/"30" gives "<date> 14:30".
        view!!.findViewById<Common_Layout>(R.id.rb_receipt_gohome_time).set_Right("$mCheckTime ${if (str2Int(h) in 1..9) "0$h" else h}:${if (str2Int(m) == 0) "00" else m}")

    }).setLayoutRes(R.layout.my_time_custom_options, object : CustomListener {
        // The custom layout replaces the first wheel with three day buttons; the hour and quarter
        // wheels stay visible for the time step.
        override fun customLayout(v: View?) {
            val rb1 = v!!.findViewById<RadioButton>(R.id.rb_mytime1)
            val rb2 = v.findViewById<RadioButton>(R.id.rb_mytime2)
            val rb3 = v.findViewById<RadioButton>(R.id.rb_mytime3)
            val l_group = v.findViewById<LinearLayout>(R.id.ll_lv1)
            val tv_lv2_t1 = v.findViewById<TextView>(R.id.tv_lv2_t1)
            val tv_lv2_t2 = v.findViewById<TextView>(R.id.tv_lv2_t2)
            val tv_ok = v.findViewById<MyButton>(com.q.jack_util.R.id.tv_ok)
            val op1 = v.findViewById<WheelView>(com.q.jack_util.R.id.options1)
            val op2 = v.findViewById<WheelView>(com.q.jack_util.R.id.options2)
            val op3 = v.findViewById<WheelView>(com.q.jack_util.R.id.options3)
            t(rb1, "今天\n${days1[0]}")
            t(rb2, "明天\n${days1[1]}")
            t(rb3, "后天\n${days1[2]}")
            op1.visibility = View.GONE

            // Switches to the time step: it records the day in position, points the hidden day
            // wheel at it so returnData reports that day, and loads that day's hours and its first
            // hour's quarters. getOrElse covers a day with no hours.
            val showView = { str: String, index: Int ->
                op1.visibility = View.VISIBLE
                position = index
                t(tv_lv2_t1, str)
                tv_lv2_t1.visibility = View.VISIBLE // 标题1

                t(tv_lv2_t2, "请选择时间")

                l_group.visibility = View.GONE // 日期item布局

                tv_ok.visibility = View.VISIBLE // 确定
                op1.currentItem = index
                op1.visibility = View.GONE

                op2.setAdapter(ArrayWheelAdapter(days2[index])) // 时刻
                op3.setAdapter(ArrayWheelAdapter(days3[index].getOrElse(0) { ArrayList<String>() })) // 分刻
                op2.currentItem = 0
                op3.currentItem = 0
            }

            rb1.setOnClickListener { showView("今天", 0) }
            rb2.setOnClickListener { showView("明天", 1) }
            rb3.setOnClickListener { showView("后天", 2) }
            // Tapping the title goes back to the day buttons and hides confirm, so no time can be
            // returned without choosing a day.
            tv_lv2_t1.setOnClickListener {
                tv_lv2_t1.visibility = View.GONE // 标题1
                t(tv_lv2_t2, "请选择日期")
                l_group.visibility = View.VISIBLE //日期item布局
                tv_ok.visibility = View.INVISIBLE
            }
            // mCheckTime must be set before returnData, because returnData runs the select
            // listener that reads it.
            tv_ok.setOnClickListener {
                mCheckTime = DateUtils.getNdate_Only1(position)
                pvCustomOptions?.returnData()
                pvCustomOptions?.dismiss()
            }
        }
    }).setOutSideCancelable(true).setDecorView(mView?.parent as ViewGroup).build<Any>()

    // The three lists must stay index-linked: day, then hours of that day, then quarters of that
    // hour.
    pvCustomOptions.setPicker(days1, days2, days3)//添加数据
    pvCustomOptions.show()
}

/**
 * 提交数据前,一些判断与上传资源文件
 */
fun Fragment5_Receipt.toCheck() {
    // 判断是否粗选数据
    if (str(view!!.findViewById<Common_Layout>(R.id.rb_receipt_xuqiugongzhong).getmTvCLayout2()).isBlank()) {
        // Checks run in a fixed order and stop at the first failure; a missing skill is reported
        // in the wording for whichever order type is checked.
        if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_1).isChecked) {
            toastShort("您还未选择需求工种")
        } else if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_2).isChecked) {
            toastShort("您还未选择维修种类")
        } else if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked) {
            toastShort("您还未选择外包种类")
        }
        return
    } else if (str(view!!.findViewById<Common_Layout>(R.id.rb_receipt_gohome_time).getmTvCLayout2()).isBlank()) {
        toastShort("您还未选择上门时间")
        return
    } else if (mCityId.isNullOrBlank()) {
        toastShort("您还未选择上门地点")
        return
    } else if (!mIsEditOrder && Fragment5_Receipt.mCheckWorkerList.size == 0 && view!!.findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2).isChecked) {
        // Only a new order that appoints specific workers needs at least one chosen; edits skip
        // this check.
        toastShort("您还未指定师傅")
        return
    }
    // The project type (t_3) also needs the quantity field filled.
    if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked && str(view!!.findViewById<ClearEditText>(R.id.et_gc_total)).isBlank()) {
        toastShort("您还未填写工程信息")
        return
    }
    // Passes if either the text description or a recording is present.
    if (str(view!!.findViewById<ClearEditText>(R.id.et_receipt_message)).isBlank() && audioBean == null) {
        toastShort("文字描述或语音描述至少填写一项")
        return
    }
    // For type 1, the rb_receipt_gohome_address layout must also hold text.
    if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_1).isChecked && str(view!!.findViewById<Common_Layout>(R.id.rb_receipt_gohome_address).getmTvCLayout2()).isBlank()) {
        toastShort("您还未选择用人时长")
        return
    }
    // 预算
    if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_1).isChecked) {
        if (str(view!!.findViewById<ClearEditText>(R.id.et_receipt_single_money)).isBlank()) {
            toastShort("您还未填写单人预算")
            return
        } else if (str2Int(str(view!!.findViewById<ClearEditText>(R.id.et_receipt_single_money))) < 50) {
            toastShort("单人预算不能小于50元")
            return
        }
    } else if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_2).isChecked) {
        if (str(view!!.findViewById<TextView>(R.id.et_receipt_jichu_money)).isBlank()) {
            toastShort("您还未填写基础费用")
            return
        }
    }

    // 自己独有判断
    if (str(view!!.findViewById<ClearEditText>(R.id.et_receipt_name)).isBlank()) {
        toastShort("请填写联系人姓名")
        return
    } else if (!ValidatorUtil.isMobile(str(view!!.findViewById<ClearEditText>(R.id.et_receipt_phone)))) {
        toastShort("请输入正确的电话号码")
        return
    } else if (mIsEditOrder) {
        // An edit, once confirmed, goes straight to toCommit(null) and skips both audio and photo
        // upload.
        PopUp_Helper.show2Button(mActivity, "提示", "是否确认修改?", "取消", "确定", object : PopUp_Helper.pupUpListener {
            override fun isRight(which: Boolean) {
                if (!which) {
                    return
                }
                toCommit(null)
            }
        })
        return
    }

    if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_1).isChecked) {
        // Type 1 shows the dismissal and travel-fee notice with only the continue button before
        // any upload begins.
        PopUp_Helper.show2Button(mActivity, "提示", "师傅签到开始服务后2小时内可申请解雇并需支付50元路费，2小时后不能解雇。", "", "继续支付", object : PopUp_Helper.pupUpListener {
            override fun isRight(right: Boolean) {
                if (!right) {
                    return
                }

                // Uploads the recording only when one exists without a remote url. On success the
                // url is stored and photos follow; on failure the chain stops and nothing is
                // submitted.
                if (audioBean != null && audioBean?.url.isNullOrBlank()) {
                    KLog.e("录音文件地址", audioBean?.localPath + "ss")
                    Helper_QuickHttp.toUploadFile(mFragment, "上传录音", audioBean?.localPath, object : Helper_QuickHttp.UploadFileListener {
                        override fun onUploadOk(path: String?, isUploadOk: Boolean) {
                            if (isUploadOk) {
                                audioBean?.url = path
                                toUploadImg()
                            }
                        }
                    })
                } else {
                    toUploadImg()
                }
            }
        }).hideLeftButton()
    } else {

        // The other order types take the same audio-then-photo path without the notice.
        if (audioBean != null && audioBean?.url.isNullOrBlank()) {
            KLog.e("录音文件地址", audioBean?.localPath + "ss")
            Helper_QuickHttp.toUploadFile(mFragment, "上传录音", audioBean?.localPath, object : Helper_QuickHttp.UploadFileListener {
                override fun onUploadOk(path: String?, isUploadOk: Boolean) {
                    if (isUploadOk) {
                        audioBean?.url = path
                        toUploadImg()
                    }
                }
            })
        } else {
            toUploadImg()
        }
    }

}

// 照片上传
fun Fragment5_Receipt.toUploadImg() {
    // 上传照片
    if (mHelperSelectphoto?.realSize == 0) { // 不上传
        // With no photos selected the order is submitted directly, with a null image list.
        toCommit(null)
    } else {
        // Photos are uploaded first; the order is submitted only from the success callback, using
        // the returned paths.
        mHelperSelectphoto?.toUpload(mFragment, object : Helper_SelectPhoto.UploadListener {
            override fun onUploadOk(list: ArrayList<String>?) { // 上传成功
                toCommit(list)
            }
        })
    }
}


/*************************************/
/*********************提交订单**********************/
/*************************************/
fun Fragment5_Receipt.toCommit(list: List<String>?) {
    val isRb1 = view!!.findViewById<RadioButton>(R.id.rb_receipt_t_1).isChecked
    // work_type encodes the order type: 1 by default (type 1), 3 when t_2 is checked, 2 when t_3
    // is checked.
    var isRb2 = 1
    if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_2).isChecked) {
        isRb2 = 3
    }
    val isRb3 = view!!.findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked
    if (isRb3) {
        isRb2 = 2
    }
    // 上传参数
    val buffer = StringBuffer()
    // Joins the chosen workers' uids with commas and no trailing comma; uids 5 and 8 give "5,8".
    Fragment5_Receipt.mCheckWorkerList.run {
        forEachIndexed { index, uidsBean ->
            buffer.append(uidsBean.uid)
            if (index + 1 != this.size) buffer.append(",")
        }
    }
    val map = HashMap<String, Any?>()
    // id is sent only when editing, which tells editOrder which order to change.
    if (mIsEditOrder) {
        map["id"] = mOldId // 是修改订单
    }
    map.apply {
        this["employer"] = str(view!!.findViewById<ClearEditText>(R.id.et_receipt_name))
        this["phone"] = str(view!!.findViewById<ClearEditText>(R.id.et_receipt_phone))
        // Only one budget-like field is sent: the single budget for type 1, the base fee for t_2,
        // or "quantity,unit" for projects; 120 with unit text U gives "120,U".
        if (isRb1) {
            this["single_budget"] = str(view!!.findViewById<ClearEditText>(R.id.et_receipt_single_money))
        } else if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_2).isChecked) { // 维修
            this["single_budget"] = str(view!!.findViewById<TextView>(R.id.et_receipt_jichu_money))
        } else if (isRb3) {
            this["quantities"] = str(view!!.findViewById<ClearEditText>(R.id.et_gc_total)) + "," + str(view!!.findViewById<TextView>(R.id.tv_danwei)) // 单位
        }
        this["master_type"] = if (view!!.findViewById<RadioButton>(R.id.rb_receipt_s_1).isChecked) 1 else 2 // 师傅类型
        this["lan"] = mLng
        this["lat"] = mLat
        this["work_type"] = isRb2
        this["skill"] = mSkill
        this["area"] = mCityId
        this["service_time"] = str(view!!.findViewById<Common_Layout>(R.id.rb_receipt_gohome_time).getmTvCLayout2())
        this["is_appoint"] = if (view!!.findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2).isChecked) 1 else 0
        // When appointing, this is the number of chosen workers; otherwise it is the text of
        // tv_jiajian.
        this["appoint_num"] = if (view!!.findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2).isChecked) Fragment5_Receipt.mCheckWorkerList.size else str(view!!.findViewById<TextView>(R.id.tv_jiajian))
        // Sends 0 instead of an empty string when no workers were chosen.
        this["appoint_person"] = if (buffer.isBlank()) 0 else buffer.toString()
        this["is_tool"] = if (view!!.findViewById<RadioButton>(R.id.rb_receipt_util_2).isChecked) 1 else 0
        this["is_contain"] = if (view!!.findViewById<RadioButton>(R.id.rb_receipt_eat_2).isChecked) 1 else 0
        this["coupon_id"] = mCouponId //优惠券
        // order_type mirrors is_appoint: 1 when not appointing and 2 when appointing.
        this["order_type"] = if (!view!!.findViewById<RadioButton>(R.id.rb_receipt_peoplesize_2).isChecked) 1 else 2 // 订单类型
        this["mark"] = str(view!!.findViewById<ClearEditText>(R.id.et_receipt_util))
        this["info_desc"] = str(view!!.findViewById<ClearEditText>(R.id.et_receipt_message)) // 描述
        // Null when there was no photo upload, otherwise the uploaded paths joined with commas.
        this["info_image"] = list?.joinToString(",") // 多个图片

        this["info_file"] = audioBean?.url // 录音
        this["address"] = str(view!!.findViewById<Common_Layout>(R.id.rb_receipt_gohome_address).getmTvCLayout2())
        this["house_number"] = str(view!!.findViewById<ClearEditText>(R.id.et_receipt_menpai))
    }
    // Only project orders attach files; each file_id from filePath is appended to filePath2, and
    // the list is sent comma-joined.
    if (isRb3) {
        filePath.forEach {
            filePath2.add(it.file_id)
        }
        map.put("file", filePath2.joinToString(","))
    }

    // Logs every request parameter before sending.
    map.entries.forEach {
        // 遍历map,准备上传数据
        KLog.e("遍历map", "KEY：${it.key}VALUE:${it.value}")
    }
    // The same map goes to editOrder or createOrder depending on mIsEditOrder.
    HttpUtil().setRequest(this, if (mIsEditOrder) HttpMap.editOrder(map) else HttpMap.createOrder(map))
        .startFragmentMap(object : HttpListener<Bean_Receipt_OK>() {
            override fun on_StateSuccess(url: String?, bean: Bean_Receipt_OK?) {
                if (mIsEditOrder) {
                    // An edit shows a three-second toast and leaves the fragment only once the
                    // toast is dismissed.
                    Popup_Toast(mFragment, "修改成功").show3seconds(true, object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            pop()
                        }
                    })
                    return
                }

                // For a new order, a project opens the success page with the id and "2", and other
                // types open the payment page with order_id, total_money and id. startWithPop
                // replaces this fragment, and null data navigates nowhere.
                bean?.data?.run {
                    if (view!!.findViewById<RadioButton>(R.id.rb_receipt_t_3).isChecked) { // 工程
                        startWithPop(Fragment5_Receipt_Success.newInstance(id, "2"))
                    } else {
                        startWithPop(
                            Fragment5_Receipt_Pay.newInstance(
                                order_id, total_money.toString(), id
                            )
                        )
                    }
                }
            }
        })

}


/**
 * 获取城区id
 */
fun Fragment5_Receipt.Ex_getCityId(list: ArrayList<String>?) {

}
