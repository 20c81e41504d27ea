/*
 * Starts a receipt fragment and, before that, may show a non-cancelable dialog. The dialog appears
 * when the year, month and day stored under the receipt keys differ from today's date in GMT+8.
 * The dialog is kept in top-level variables together with the fragment and context it was built
 * for. Dismissing it returns the activity to MainFragment.
 */
package com.cy.decorate.csx

import android.content.Context
import com.cy.decorate.MainFragment
import com.cy.decorate.dialog.Dialog_zherenXuZhi
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BaseFragment
import java.util.Calendar
import java.util.TimeZone

/**
 * One dialog instance is shared by calls from the same fragment and context; it is built again when
 * either of them changes.
 */
var recdialog: Dialog_zherenXuZhi? = null
private var recdialogMain: BaseFragment? = null
private var recdialogContext: Context? = null

fun showDialog(
    main: BaseFragment,
    mContext: Context,
) {
    // The fragment is created before the dialog check, but it is only started at the end of the
    // function.
    val recFragment1 = Fragment5_Receipt.newInstance(0)

    // Built on the first call and whenever the fragment or context changes. Calls with the same
    // fragment and context reuse it.
    if (recdialog == null || recdialogMain !== main || recdialogContext !== mContext) {
        recdialogMain = main
        recdialogContext = mContext
        recdialog = Dialog_zherenXuZhi(
            false,
            main,
            object : Dialog_zherenXuZhi.OnClickDialogListener {
                override fun onClikc(isButton1: Boolean) {
                }
            }).apply {
            // On dismiss, the captured context is treated as a BaseActivity and popped back to
            // MainFragment.
            mDismissListener = object : Dialog_zherenXuZhi.onMyDismissListener {
                override fun onClikc() {
                    (mContext as BaseActivity?)?.popTo(
                        MainFragment::class.java,
                        false
                    )
                }
            }
        }
    }

    // 当前年月日
    val currentCalendar = Calendar.getInstance()
    // Setting the zone makes the following get calls use GMT+8, so the day changes at midnight in
    // that zone, whatever the device's zone is.
    currentCalendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
    val currentYear: Int = currentCalendar.get(Calendar.YEAR)
    // Calendar.MONTH counts from zero, so March (2) becomes 3. The stored month has to use the
    // same 1–12 range for the comparison to match.
    val currentMonth: Int = currentCalendar.get(Calendar.MONTH) + 1
    val currentDay: Int = currentCalendar.get(Calendar.DAY_OF_MONTH)
    val currentParamsArray = arrayOf(
        currentYear, currentMonth, currentDay
    )

    // 上次设置时间
    val lastCalendar = arrayOf(
        MMKV_Util.getInt(
            Const.Key.KEY_RECEIPT_TIME_YEAR,
            0
        ),
        MMKV_Util.getInt(
            Const.Key.KEY_RECEIPT_TIME_MONTH,
            0
        ),
        MMKV_Util.getInt(
            Const.Key.KEY_RECEIPT_TIME_DAY,
            0
        ),
    )

    // 上次记录的日期不是今天时弹出
    if (lastCalendar[0] != currentParamsArray[0] ||
        lastCalendar[1] != currentParamsArray[1] ||
        lastCalendar[2] != currentParamsArray[2]
    ) {
        // If no date was stored, all three values default to 0. A year of 0 never matches, so the
        // dialog shows. Any exception from showing is swallowed, so the fragment below is still
        // started.
        try {
            recdialog?.show()
            recdialog?.setCancelable(false)
            recdialog?.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
        }
    }

    // This runs whether or not the dialog was shown.
    main.baseStart(recFragment1)
}
