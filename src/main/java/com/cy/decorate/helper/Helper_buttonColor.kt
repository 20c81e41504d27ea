package com.cy.decorate.helper

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.cy.decorate.adapter.Adapter_Fragment_2_OrderList
import com.cy.decorate.dialog.Dialog_Input
import com.cy.decorate.module2_order.Fragment2_OrderDetail
import com.cy.decorate.module2_order.Fragment2_OrderList_Son
import com.cy.decorate.module2_order.model.Ex_getHttpData
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.jack.ma.decorate.R
import com.q.common_code.entity.Bean_MyOrderDetail
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.kotlin.t
import com.q.jack_util.setPageNum
import com.q.jack_util.weidgt.MyButton
import com.socks.library.KLog
import java.util.Calendar
import java.util.TimeZone

/**
 * ScriptName:Helper_buttonColor
 * Description:1、所有订单
 */
object Helper_buttonColor {

    /**
     * Starts at -100 and is set again to -100 in init; the private setter means it can be read but
     * not changed from outside this object.
     */
    var maGongtype = -100
        private set
    lateinit var m接单大厅_抢单: String
        private set
    lateinit var m接单大厅_取消抢单: String
        private set
    lateinit var m接单_待处理_接单: String
        private set
    lateinit var m接单_待处理_拒绝: String
        private set
    lateinit var m接单_待处理_删除接单: String
        private set
    lateinit var m接单_已承接_开始服务: String
        private set
    lateinit var m接单_已承接_申请取消: String
        private set
    lateinit var m接单_已承接_完成: String
        private set
    lateinit var m接单_已承接_申请验收: String
        private set
    lateinit var m接单_已承接_申请附加费: String
        private set
    lateinit var m接单_已承接_申请工程款: String
        private set
    lateinit var m接单_已承接_申请拨款: String
        private set
    lateinit var m接单_已承接_确认解雇: String
        private set
    lateinit var m接单_已承接_拒绝解雇: String
        private set
    lateinit var m接单_已完工_评价: String
        private set
    lateinit var m接单_已完工_申请尾款: String
        private set
    lateinit var m发单_待处理_付款: String
        private set
    lateinit var m发单_待处理_付款附加费: String
        private set
    lateinit var m发单_待处理_取消订单: String
        private set
    lateinit var m发单_待处理_重新指定: String
        private set
    lateinit var m发单_待处理_选择师傅: String
        private set
    lateinit var m发单_待处理_确认订单: String
        private set
    lateinit var m发单_已承接_解雇师傅: String
        private set
    lateinit var m发单_已承接_确认验收: String
        private set
    lateinit var m发单_已承接_付工程款: String
        private set
    lateinit var m发单_已承接_拨款: String
        private set
    lateinit var m发单_已完工_评价: String
        private set
    lateinit var m发单_已取消_再来一单: String
        private set
    lateinit var m发单_修改订单: String
        private set
    lateinit var m接单_已承接_调整附加费: String
        private set
    lateinit var m接单_已承接_调整工程款: String
        private set
    lateinit var m发单_待处理_立即支付: String
        private set
    lateinit var m发单_待处理_分享订单: String
        private set
    lateinit var m发单_已承接_申请解雇: String
        private set

    /**
     * Runs once, when the object is first accessed, so every lateinit label is assigned before any
     * outside read and cannot throw an uninitialized-property error.
     */
    init {
        maGongtype = -100
        m接单大厅_抢单 = "抢单"
        m接单大厅_取消抢单 = "取消抢单"
        m接单_待处理_接单 = "接单"
        m接单_待处理_拒绝 = "拒绝"
        m接单_待处理_删除接单 = "删除接单"
        m接单_已承接_开始服务 = "开始服务"
        m接单_已承接_申请取消 = "申请取消"
        m接单_已承接_完成 = "完成"
        m接单_已承接_申请验收 = "申请验收"
        m接单_已承接_申请附加费 = "申请附加费"
        m接单_已承接_申请工程款 = "申请工程款"
        m接单_已承接_申请拨款 = "申请拨款"
        m接单_已承接_确认解雇 = "同意解雇"
        m接单_已承接_拒绝解雇 = "拒绝解雇"
        m接单_已完工_评价 = "评 价"
        m接单_已完工_申请尾款 = "申请尾款"
        m发单_待处理_付款 = "付款"
        m发单_待处理_付款附加费 = "支付附加费"
        m发单_待处理_取消订单 = "取消订单"
        m发单_待处理_重新指定 = "重新指定"
        m发单_待处理_选择师傅 = "选择师傅"
        m发单_待处理_确认订单 = "确认订单"
        m发单_已承接_解雇师傅 = "解雇师傅"
        m发单_已承接_确认验收 = "确认验收"
        m发单_已承接_付工程款 = "支付工程款"
        m发单_已承接_拨款 = "拨款"
        m发单_已完工_评价 = "评价"
        m发单_已取消_再来一单 = "再来一单"
        m发单_修改订单 = "修改订单"
        m接单_已承接_调整附加费 = "调整附加费"
        m接单_已承接_调整工程款 = "调整工程款"
        m发单_待处理_立即支付 = "立即支付"
        m发单_待处理_分享订单 = "分享订单"
        m发单_已承接_申请解雇 = "申请解雇"
        maGongtype = -100
        m接单大厅_抢单 = "抢单"
        m接单大厅_取消抢单 = "取消抢单"
        m接单_待处理_接单 = "接单"
        m接单_待处理_拒绝 = "拒绝"
        m接单_待处理_删除接单 = "删除接单"
        m接单_已承接_开始服务 = "开始服务"
        m接单_已承接_申请取消 = "申请取消"
        m接单_已承接_完成 = "完成"
        m接单_已承接_申请验收 = "申请验收"
        m接单_已承接_申请附加费 = "申请附加费"
        m接单_已承接_申请工程款 = "申请工程款"
        m接单_已承接_申请拨款 = "申请拨款"
        m接单_已承接_确认解雇 = "同意解雇"
        m接单_已承接_拒绝解雇 = "拒绝解雇"
        m接单_已完工_评价 = "评 价"
        m接单_已完工_申请尾款 = "申请尾款"
        m发单_待处理_付款 = "付款"
        m发单_待处理_付款附加费 = "支付附加费"
        m发单_待处理_取消订单 = "取消订单"
        m发单_待处理_重新指定 = "重新指定"
        m发单_待处理_选择师傅 = "选择师傅"
        m发单_待处理_确认订单 = "确认订单"
        m发单_已承接_解雇师傅 = "解雇师傅"
        m发单_已承接_确认验收 = "确认验收"
        m发单_已承接_付工程款 = "支付工程款"
        m发单_已承接_拨款 = "拨款"
        m发单_已完工_评价 = "评价"
        m发单_已取消_再来一单 = "再来一单"
        m发单_修改订单 = "修改订单"
        m接单_已承接_调整附加费 = "调整附加费"
        m接单_已承接_调整工程款 = "调整工程款"
        m发单_待处理_立即支付 = "立即支付"
        m发单_待处理_分享订单 = "分享订单"
        m发单_已承接_申请解雇 = "申请解雇"
    }


    /**
     * 根据订单状态设置各按钮的显示与文字
     */
    fun todoIt(baseFragment: BaseFragment?, mIsQiangdan: Boolean, mButton1: MyButton?, mButton2: MyButton?, mButton3: MyButton?, mButton4: MyButton?, tv_type: View?, item: Bean_MyOrderDetail.DataBean?, mType: Int?) {
        // If any button is null the call returns before the views are touched, so nothing is reset
        // or relabelled.
        if (mButton1 ==null || mButton2==null || mButton3==null ||mButton4==null) return;
        baseFragment?.mActivity.apply {
            //默认先隐藏，再逐个判断显示
            mButton3.visibility = View.GONE
            mButton2.visibility = View.GONE
            mButton1.visibility = View.GONE
            mButton4.visibility = View.GONE
            //初始化颜色
            mButton3.setStokeGrayButton()
            mButton2.setGoldButton()
            mButton1.setThemeButton()
            mButton4.setThemeButton()


            // Order matters because helpers overwrite each other. Sender helpers use codes 1–22,
            // 44 and 45, and receiver helpers use codes 23–43, so for a given code at most one
            // group relabels buttons. 接单大厅 depends only on the flag. Example: code 36 with
            // work_type "2" shows button1 "申请拨款" and button4 "申请验收", and every other helper
            // matches nothing.
            接单大厅(mIsQiangdan, mButton1, mButton3, item)
            接单_待处理(tv_type, mButton1, mButton3, item)
            接单_已承接(tv_type, mButton1, mButton2, mButton3, mButton4, item)
            接单_已完工(tv_type, mButton1, item)
            接单_已取消(tv_type, mButton1, mButton3, item)
            发单_待处理(baseFragment, mButton1, mButton2, mButton3, mButton4, item)
            发单_已承接(baseFragment, mButton1, mButton2, mButton3, item)
            发单_已完工(baseFragment, mButton1, mButton2, item)
            // A null item matches no branch, because item?.code is null and String?.equals("1") on
            // null is false, so all four buttons stay hidden.
            发单_已取消(mButton1, mButton2, item)
            //订单详情页不显示以下按钮
            if (baseFragment is Fragment2_OrderDetail) {
                // The checks compare the final label after all helpers have run, not the code. On
                // the detail page, code 30 therefore ends with no visible button, because its only
                // button "调整附加费" is hidden here.
                if (mButton1.text.equals(m发单_已承接_解雇师傅)) {
                    mButton1.visibility = View.GONE
                }
                if (mButton1.text.equals(m发单_已承接_确认验收)) {
                    mButton1.visibility = View.GONE
                }
                if (mButton1.text.equals(m发单_已完工_评价)) {
                    mButton1.visibility = View.GONE
                }

                if (mButton2.text.equals(m发单_待处理_付款附加费)) {
                    mButton2.visibility = View.GONE
                }
                if (mButton2.text.equals(m发单_已承接_付工程款)) {
                    mButton2.visibility = View.GONE
                }
                // Select-master can sit on button1 (code 7) or on button4 (codes 5 and 45), so
                // both positions are checked.
                if (mButton1.text.equals(m发单_待处理_选择师傅)) {
                    mButton1.visibility = View.GONE
                }
                if (mButton4.text.equals(m发单_待处理_选择师傅)) {
                    mButton4.visibility = View.GONE
                }

                if (mButton1.text.equals(m接单_已承接_调整附加费)) {
                    mButton1.visibility = View.GONE
                }
                if (mButton2.text.equals(m接单_已承接_调整附加费)) {
                    mButton2.visibility = View.GONE
                }

                if (mButton1.text.equals(m接单_已承接_调整工程款)) {
                    mButton1.visibility = View.GONE
                }

                if (mButton1.text.equals(m发单_已承接_拨款)) {
                    mButton1.visibility = View.GONE
                }
            }
            // This runs on every page, not only the detail page. It hides the receiver's evaluate
            // button once item.evaluate is "1". The sender's evaluate button is hidden inside the
            // sender helpers using employer_evaluate instead.
            if (mButton1.text.equals(m接单_已完工_评价)) {
                if (item?.evaluate.equals("1")) {
                    mButton1.visibility = View.GONE
                }
            }

            // This runs last, so it overrides the VISIBLE that the receiver helpers put on
            // tv_type. In grab mode the contact row is always hidden; otherwise it is shown and
            // its name label is set.
            if (mIsQiangdan) {
                tv_type?.visibility = View.GONE
            } else {
                tv_type?.visibility = View.VISIBLE
                tv_type?.findViewById<TextView>(R.id.tv_putname).t("联 系 人：")
            }
        }
    }




    fun toAgainOrder(baseFragment: BaseFragment?, id: Int) {
        // Opens Fragment5_Receipt for the given id through the fragment's own navigation. Nothing
        // happens when baseFragment is null.
        baseFragment?.baseStart(Fragment5_Receipt.newInstance(id) as BaseFragment)
    }




    /**
     * Only attaches listeners and does not depend on labels. The listeners are built with the
     * item, fragment, adapter and flag, and each button listener also gets its own button.
     */
    fun setButtonClick(mIsQiangdan: Boolean, adapter: Adapter_Fragment_2_OrderList?, position: Int, baseFragment: BaseFragment?, item: Bean_MyOrderDetail.DataBean?, mButton1: MyButton?, mButton2: MyButton?, mButton3: MyButton?, mButton4: MyButton?, view: View?) {

        // This is a plain cast, so it needs view.context to be an Activity or null.
        val mActivity = view?.context as Activity?
        //随意区域点击
        view?.setOnClickListener(ButtonClickListener1(mActivity, item, baseFragment))

        mButton1?.setOnClickListener(ButtonClickListener2(mButton1, baseFragment, item, adapter, mActivity, mIsQiangdan))

        mButton2?.setOnClickListener(ButtonClickListener3(mButton2, baseFragment, item, mIsQiangdan, mActivity, adapter))

        mButton3?.setOnClickListener(ButtonClickListener4(mButton3, baseFragment, adapter, position, item, mIsQiangdan))
        mButton4?.setOnClickListener(ButtonClickListener5(mButton4, baseFragment, item, mActivity, adapter, mIsQiangdan))
    }



    /**
     * 保存的年月日是否就是今天（东八区）
     */
    fun isNoShow(): Boolean {
        // Compares the year, month and day stored in MMKV with today's date in GMT+8, and returns
        // true only if all three are equal.
        val calendar = Calendar.getInstance()
        // The zone is fixed, so "today" follows GMT+8 whatever the device zone is.
        calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
        // Calendar.MONTH counts from 0, so 1 is added. Equality can only hold if the stored month
        // uses the same 1-based form, for example stored 3 against MONTH 2.
        val currentArr = arrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        // Missing keys read as 0, which no real year or day equals, so the method returns false
        // until a date has been saved.
        val lastArr = arrayOf(MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_YEAR, 0), MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_MONTH, 0), MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_DAY, 0))
        val mIsYear = lastArr[0] == currentArr[0]
        val mIsMonth = lastArr[1] == currentArr[1]
        val mIsDay = lastArr[2] == currentArr[2]
        return mIsYear && mIsMonth && mIsDay
    }


    /**
     * 取消订单 发单
     */
    fun cancelOrder(fragment: BaseFragment?, adapter: Adapter_Fragment_2_OrderList?, position: Int, id: Int?, orderId: String?) {
        // Shows an input dialog for the cancel reason. RecDialogListener gets the ids, adapter and
        // position, and the dialog's result is handled there rather than here.
        Dialog_Input(fragment, "取消订单", "请输入取消订单理由", "确定", "取消", RecDialogListener(fragment, id, orderId, adapter, position)).show()
    }


    /**
     * Reloads from page 1 only when a list fragment is visible and an adapter was given; in every
     * other case it calls onSupportVisible instead.
     */
    fun refreshFragment(adapter: Adapter_Fragment_2_OrderList?, baseFragment: BaseFragment?) {
        if (adapter != null && baseFragment is Fragment2_OrderList_Son && baseFragment.isSupportVisible()) {
            // The page counter is reset before the request, so the fetch starts from the first
            // page and does not append to the current one.
            baseFragment.mBaseSmartRefreshLayout?.setPageNum(1)
            baseFragment.Ex_getHttpData()
        } else {
            baseFragment?.onSupportVisible()
        }
    }



    /**
     * Runs only in grab mode. It overwrites the item's status text, so the model passed in is
     * changed as well as the buttons.
     */
    private fun 接单大厅(mIsQiangdan: Boolean, mButton1: MyButton?, mButton3: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        KLog.e("抢单大厅", mIsQiangdan.toString())

        if (mButton1 == null || mButton3 == null) return
        if (mIsQiangdan) {
            // This changes the shared item object, so any later use of the same item also sees the
            // new status.
            item?.setStatus("系统派单")
            mButton1.text = m接单大厅_抢单
            mButton1.visibility = View.VISIBLE


            // Button3 is hidden here, but later helpers can still change both buttons. For
            // example, code 23 in 接单_待处理 hides button1 and shows button3 again.
            mButton3.visibility = View.GONE
        }
    }

    /**
     * Sender-side pending states. Codes 1, 2, 4, 6 and 7 put modify-order on button4 and recolour
     * it gold. Codes 5 and 45 put it on button1 in gold with select-master on button4. Code 3 uses
     * button2, which is already gold.
     */
    private fun 发单_待处理(baseFragment: BaseFragment?, mButton1: MyButton?, mButton2: MyButton?, mButton3: MyButton?, mButton4: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        if (mButton1 == null || mButton2 == null || mButton3 == null || mButton4 == null) return
        when (item?.code) {
            // Only code 1 adds a payment button, on button2, next to cancel and modify.
            1 -> {
                mButton2.visibility = View.VISIBLE
                mButton2.text = m发单_待处理_付款

                mButton3.visibility = View.VISIBLE
                mButton3.text = m发单_待处理_取消订单

                mButton4.visibility = View.VISIBLE
                mButton4.text = m发单_修改订单
                mButton4.setGoldButton()
            }

            2 -> {
                mButton3.visibility = View.VISIBLE
                mButton3.text = m发单_待处理_取消订单

                mButton4.visibility = View.VISIBLE
                mButton4.text = m发单_修改订单
                mButton4.setGoldButton()
            }
            // Code 3 uses three buttons: cancel on button3, modify on button2 and re-assign on
            // button1.
            3 -> {
                mButton3.visibility = View.VISIBLE
                mButton3.text = m发单_待处理_取消订单

                mButton2.visibility = View.VISIBLE
                mButton2.text = m发单_修改订单

                mButton1.visibility = View.VISIBLE
                mButton1.text = m发单_待处理_重新指定
            }
            4 -> {
                mButton3.visibility = View.VISIBLE
                mButton3.text = m发单_待处理_取消订单

                mButton4.visibility = View.VISIBLE
                mButton4.text = m发单_修改订单
                mButton4.setGoldButton()
            }
            5 -> {
                mButton3.visibility = View.VISIBLE
                mButton3.text = m发单_待处理_取消订单

                mButton4.visibility = View.VISIBLE
                mButton4.text = m发单_待处理_选择师傅

                mButton1.visibility = View.VISIBLE
                mButton1.text = m发单_修改订单
                mButton1.setGoldButton()
            }
            6 -> {
                mButton3.visibility = View.VISIBLE
                mButton3.text = m发单_待处理_取消订单

                mButton4.visibility = View.VISIBLE
                mButton4.text = m发单_修改订单
                mButton4.setGoldButton()
            }
            7 -> {
                mButton3.visibility = View.VISIBLE
                mButton3.text = m发单_待处理_取消订单

                mButton1.visibility = View.VISIBLE
                mButton1.text = m发单_待处理_选择师傅

                mButton4.visibility = View.VISIBLE
                mButton4.text = m发单_修改订单
                mButton4.setGoldButton()
            }
            45 -> {
                mButton3.visibility = View.VISIBLE
                mButton3.text = m发单_待处理_取消订单

                mButton4.visibility = View.VISIBLE
                mButton4.text = m发单_待处理_选择师傅

                mButton1.visibility = View.VISIBLE
                mButton1.text = m发单_修改订单
                mButton1.setGoldButton()
            }
        }
    }

    /**
     * Accepted sender-side states, split by work_type. A work_type other than "1", "2" or "3", or
     * a null item, leaves every button unchanged.
     */
    private fun 发单_已承接(baseFragment: BaseFragment?, mButton1: MyButton?, mButton2: MyButton?, mButton3: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        if (mButton1 == null || mButton3 == null || mButton2 == null) return
        if (item?.work_type.equals("1")) {
            when (item?.code) {
                8 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
                9 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
                10 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
                // Code 11 shows confirm-acceptance and forces button3 hidden, which also clears a
                // button3 that an earlier helper made visible.
                11 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_确认验收

                    mButton3.visibility = View.GONE
                }
            }
        } else if (item?.work_type.equals("3")) {
            when (item?.code) {
                8 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
                9 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
                11 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_确认验收

                    mButton3.visibility = View.GONE
                }
                // Code 16 exists only for work_type "3". The detail page later hides both of these
                // buttons, because fire-master and pay-surcharge are both on its hide list.
                16 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅


                    mButton2.visibility = View.VISIBLE
                    mButton2.text = m发单_待处理_付款附加费
                }
                // Code 17 hides buttons 2 and 3 explicitly before showing fire-master alone.
                17 -> {
                    mButton2.visibility = View.GONE
                    mButton3.visibility = View.GONE
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
            }
        } else if (item?.work_type.equals("2")) {
            when (item?.code) {
                8 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
                9 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
                11 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_确认验收

                    mButton3.visibility = View.GONE
                }
                // For work_type "2", code 21 pairs fire-master with pay-project-fund. On the
                // detail page both labels are hidden later.
                21 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅

                    mButton2.visibility = View.VISIBLE
                    mButton2.text = m发单_已承接_付工程款

                }
                22 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_解雇师傅
                }
                // Code 44 reuses the appropriation label on button1, which the detail page also
                // hides.
                44 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_拨款
                }
            }
        }
    }

    /**
     * Finished sender-side states: code 12 for work_type "1" and "3", codes 19 and 20 for
     * work_type "2". Reorder goes on button2 and evaluate on button1.
     */
    private fun 发单_已完工(baseFragment: BaseFragment?, mButton1: MyButton?, mButton2: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        if (mButton1 == null || mButton2 == null) return
        if (item?.work_type.equals("1")) {
            when (item?.code) {
                12 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已完工_评价
                    // Evaluate is made visible first and then hidden if employer_evaluate is "1",
                    // so the label is still set even when the button ends up hidden.
                    if (item?.employer_evaluate.equals("1")) {
                        mButton1.visibility = View.GONE
                    }

                    mButton2.visibility = View.VISIBLE
                    mButton2.text = m发单_已取消_再来一单

                }
            }
        } else if (item?.work_type.equals("3")) {
            when (item?.code) {
                12 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已完工_评价
                    if (item?.employer_evaluate.equals("1")) {
                        mButton1.visibility = View.GONE
                    }

                    mButton2.visibility = View.VISIBLE
                    mButton2.text = m发单_已取消_再来一单

                }
            }
        } else if (item?.work_type.equals("2")) {
            when (item?.code) {
                // Code 19 shows the appropriation label, the same one used for code 44 in the
                // accepted states.
                19 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已承接_拨款

                }
                20 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m发单_已完工_评价
                    if (item?.employer_evaluate.equals("1")) {
                        mButton1.visibility = View.GONE
                    }

                    mButton2.visibility = View.VISIBLE
                    mButton2.text = m发单_已取消_再来一单


                }
            }
        }
    }

    /**
     * Cancelled sender-side states do not depend on work_type. Each of codes 13, 14 and 15 shows
     * reorder on button2.
     */
    private fun 发单_已取消(mButton1: MyButton?, mButton2: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        if (mButton1 == null || mButton2 == null) return
        when (item?.code) {
            13 -> {
                mButton2.visibility = View.VISIBLE
                mButton2.text = m发单_已取消_再来一单
            }
            // Only code 14 also offers evaluate, which is hidden once employer_evaluate is "1".
            14 -> {
                mButton2.visibility = View.VISIBLE
                mButton2.text = m发单_已取消_再来一单

                mButton1.visibility = View.VISIBLE
                mButton1.text = m发单_已完工_评价
                if (item?.employer_evaluate.equals("1")) {
                    mButton1.visibility = View.GONE
                }
            }
            15 -> {
                mButton2.visibility = View.VISIBLE
                mButton2.text = m发单_已取消_再来一单
            }
        }
    }


    private fun 接单_已完工(tv_type: View?, mButton1: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        if (mButton1 == null || tv_type == null) return
        tv_type.visibility = View.VISIBLE
        if (item?.work_type.equals("1")) {
            when (item?.code) {
                28 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m接单_已完工_评价
                }
            }
        } else if (item?.work_type.equals("3")) {
            when (item?.code) {
                28 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m接单_已完工_评价
                }
            }
        } else if (item?.work_type.equals("2")) {
            when (item?.code) {
                // Code 38 hides button1 explicitly and shows nothing else.
                38 -> {
                    mButton1.visibility = View.GONE

                }
                39 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m接单_已完工_申请尾款
                }
                40 -> {
                    mButton1.visibility = View.VISIBLE
                    mButton1.text = m接单_已完工_评价
                }
            }
        }
    }

    private fun 接单_已取消(tv_type: View?, mButton1: MyButton?, mButton3: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        if (mButton1 == null || tv_type == null) return
        tv_type.visibility = View.VISIBLE

        when (item?.code) {
            29 -> {
                mButton1.visibility = View.VISIBLE
                mButton1.text = m接单_已完工_评价
            }
        }
    }

    /**
     * This helper has no null guard; it uses safe calls, so null buttons or a null tv_type are
     * skipped one at a time.
     */
    private fun 接单_待处理(tv_type: View?, mButton1: MyButton?, mButton3: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        when (item?.code) {
            24 -> {
                // item is non-null here because item?.code matched. If the order's uid equals the
                // current user's id, the method returns and the buttons keep whatever earlier
                // helpers set.
                if (item.uid == Const.userInfo?.id) {
                    //自己是下单人，则不可以接单
                    return
                }
                mButton1?.text = m接单_待处理_接单
                mButton1?.visibility = View.VISIBLE
                mButton3?.text = m接单_待处理_拒绝
                mButton3?.visibility = View.VISIBLE
                tv_type?.visibility = View.VISIBLE
            }
            // Code 23 shows only a cancel-grab button on button3 and hides button1, which
            // overrides the grab button from 接单大厅 when grab mode is on.
            23 -> {
                if (item.uid == Const.userInfo?.id) {
                    //自己是下单人，则不可以抢单
                    return
                }

                mButton1?.visibility = View.GONE
                mButton3?.visibility = View.VISIBLE
                tv_type?.visibility = View.VISIBLE
                mButton3?.text = m接单大厅_取消抢单
            }
        }
    }


    /**
     * Accepted receiver-side states, split by work_type. Fire-request codes 26, 31, 34, 42 and 43
     * all show agree on button2 and refuse on button3.
     */
    fun 接单_已承接(tv_type: View?, mButton1: MyButton?, mButton2: MyButton?, mButton3: MyButton?, mButton4: MyButton?, item: Bean_MyOrderDetail.DataBean?) {
        if (mButton1 == null || mButton2 == null || mButton3 == null || mButton4 == null) return
        tv_type?.visibility = View.VISIBLE

        if (item?.work_type.equals("1")) {
            when (item?.code) {
                25 -> {
                    mButton1.text = m接单_已承接_申请验收
                    mButton1.visibility = View.VISIBLE
                }
                26 -> {

                    mButton2.text = m接单_已承接_确认解雇
                    mButton2.visibility = View.VISIBLE

                    mButton3.text = m接单_已承接_拒绝解雇
                    mButton3.visibility = View.VISIBLE

                }
                27 -> {

                    mButton1.visibility = View.GONE
                    mButton2.visibility = View.GONE
                    mButton3.visibility = View.GONE
                }
            }
        } else if (item?.work_type.equals("3")) {
            when (item?.code) {
                41 -> {

                    mButton2.text = m接单_已承接_申请附加费
                    mButton2.visibility = View.VISIBLE

                    mButton4.text = m接单_已承接_申请验收
                    mButton4.visibility = View.VISIBLE


                }
                42 -> {

                    mButton2.text = m接单_已承接_确认解雇
                    mButton2.visibility = View.VISIBLE

                    mButton3.text = m接单_已承接_拒绝解雇
                    mButton3.visibility = View.VISIBLE

                }
                27 -> {

                    mButton1.visibility = View.GONE
                    mButton2.visibility = View.GONE
                    mButton3.visibility = View.GONE
                    mButton4.visibility = View.GONE
                }
                // Code 30 leaves only adjust-surcharge on button2; on the detail page that label
                // is hidden too.
                30 -> {
                    mButton2.visibility = View.VISIBLE
                    mButton2.text = m接单_已承接_调整附加费

                    mButton1.visibility = View.GONE
                    mButton3.visibility = View.GONE
                    mButton4.visibility = View.GONE
                }
                31 -> {
                    mButton2.text = m接单_已承接_确认解雇
                    mButton2.visibility = View.VISIBLE

                    mButton3.text = m接单_已承接_拒绝解雇
                    mButton3.visibility = View.VISIBLE

                }
                32 -> {
                    mButton1.text = m接单_已承接_申请验收
                    mButton1.visibility = View.VISIBLE
                }
            }
        } else if (item?.work_type.equals("2")) {
            when (item?.code) {
                33 -> {
                    mButton1.text = m接单_已承接_申请工程款
                    mButton1.visibility = View.VISIBLE
                }
                34 -> {
                    mButton2.text = m接单_已承接_确认解雇
                    mButton2.visibility = View.VISIBLE

                    mButton3.text = m接单_已承接_拒绝解雇
                    mButton3.visibility = View.VISIBLE
                }
                // Code 35 shows adjust-project-fund on button1 and hides the others. On the detail
                // page that label is hidden as well.
                35 -> {
                    mButton1.visibility = View.VISIBLE

                    mButton2.visibility = View.GONE
                    mButton3.visibility = View.GONE
                    mButton4.visibility = View.GONE
                    mButton1.text = m接单_已承接_调整工程款
                }
                // Code 36 offers both apply-for-appropriation on button1 and apply-for-acceptance
                // on button4; code 37 offers only the first.
                36 -> {
                    mButton1.text = m接单_已承接_申请拨款
                    mButton1.visibility = View.VISIBLE

                    mButton4.text = m接单_已承接_申请验收
                    mButton4.visibility = View.VISIBLE
                }
                37 -> {
                    mButton1.text = m接单_已承接_申请拨款
                    mButton1.visibility = View.VISIBLE
                }
                43 -> {
                    mButton2.text = m接单_已承接_确认解雇
                    mButton2.visibility = View.VISIBLE

                    mButton3.text = m接单_已承接_拒绝解雇
                    mButton3.visibility = View.VISIBLE
                }
            }
        }
    }


}
