/*
 * Shows the "my sent orders" screen by loading Fragment2_OrderList_Father.newInstance(true) into
 * fl_fragment2. getData wires bt_banggong_mesend: if the date saved in MMKV equals today in GMT+8,
 * it opens Fragment5_Receipt(0) directly; otherwise it shows Dialog_zherenXuZhi, whose click
 * callback opens the same screen. The companion keeps its own mChildArray and toUpdateOrder,
 * separate from Fragment_TAB2's, so children registered here refresh only through this class.
 */
package com.cy.decorate

import android.os.Bundle
import android.util.SparseArray
import com.cy.decorate.dialog.Dialog_zherenXuZhi
import com.cy.decorate.module2_order.Fragment2_OrderList_Father
import com.cy.decorate.module2_order.Fragment2_OrderList_Son
import com.cy.decorate.module2_order.model.Ex_getHttpData
import com.cy.decorate.module5_release.Fragment5_Receipt
import com.jack.ma.decorate.R
import com.q.jack_util.Const
import com.q.jack_util.MMKV_Util
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BindLayout
import com.q.jack_util.setPageNum
import com.q.jack_util.weidgt.MyButton
import java.util.Calendar
import java.util.TimeZone

@BindLayout(R.layout.fragment_2_mesend)
class Fragment_TAB2_MeSend : BaseFragment() {

    /**
     * Created on the first button tap and reused on later taps.
     */
    var recdialog: Dialog_zherenXuZhi? = null

    companion object {
        /**通过SparseArray<Fragment2_OrderList_Son>还有其他Fragment_TAB2也可以调取*/
        val mChildArray: SparseArray<Fragment2_OrderList_Son?> = SparseArray()

        /***必须同步进行 */
        @Synchronized
        fun toUpdateOrder() {
            // Only visible children registered in this class's own array reset to page 1 and
            // reload.
            val size = mChildArray.size()
            for (i in 0 until size) {
                val son = mChildArray.valueAt(i)
                if (son != null && son.isSupportVisible) {
                    son.mBaseSmartRefreshLayout?.setPageNum(1)
                    son.Ex_getHttpData()
                }
            }
        }

        fun newInstance(): Fragment_TAB2_MeSend {
            val mFragment = Fragment_TAB2_MeSend()
            val mBundle = Bundle()
            mFragment.arguments = mBundle
            return mFragment
        }
    }


    override fun initView(mBundle: Bundle) {
        //1.初始化view
        settitleText("我发的单", "")
        setStateBarColorWhite(false)
        loadRootFragment(R.id.fl_fragment2, Fragment2_OrderList_Father.newInstance(true))

    }

    override fun getData() {
        // view!! throws if the view is gone; the safe call only guards a missing button.
        view!!.findViewById<MyButton>(R.id.bt_banggong_mesend)?.setOnClickListener {
            if (recdialog == null) {
                recdialog = Dialog_zherenXuZhi(false, mFragment, object : Dialog_zherenXuZhi.OnClickDialogListener {
                    // isButton1 is ignored, so any click the dialog reports opens the receipt
                    // screen.
                    override fun onClikc(isButton1: Boolean) {
                        baseStart(Fragment5_Receipt.newInstance(0))
                    }
                })
            }
            val mCalendar: Calendar = Calendar.getInstance()
            // The zone is set before the fields are read, so the date follows GMT+8; for example,
            // 20:00 UTC on the 1st reads as the 2nd.
            mCalendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
            // Calendar.MONTH is zero-based, so January's 0 becomes 1, matching the stored month
            // scale.
            val NowTime: Array<Int> =
                    arrayOf(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DATE))
            // Each key defaults to 0 when unset, which never equals a real year, so the notice
            // shows until the date keys are saved elsewhere.
            val readTime: Array<Int> =
                    arrayOf(
                            MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_YEAR, 0),
                            MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_MONTH, 0),
                            MMKV_Util.getInt(Const.Key.KEY_RECEIPT_TIME_DAY, 0)
                    )
            // 已保存的日期是今天则直接跳转，否则先弹出须知
            if (readTime[0] == NowTime[0] && readTime[1] == NowTime[1] && readTime[2] == NowTime[2]) {
                // All three parts must match; the same day of another month or year still shows
                // the notice.
                baseStart(Fragment5_Receipt.newInstance(0))
            } else
                recdialog?.show()

        }

    }

}
