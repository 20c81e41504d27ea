/*
 * Reuses Popup_Simple_Rcv for the column count, list and click callback, adds a stored anchor
 * view, and inflates its own popup_select_rcv layout.
 */
package com.q.common_code.popup.app

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.q.common_code.R
import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv.IBeanSelectRcv
import com.q.jack_util.callback.SimpleStringCallback3

/**
 * 筛选列表弹窗（筛选栏下方展开）
 * 同 Popup_Simple_Rcv，另记下锚点 view，列表为空时显示空布局
 */
class Popup_Select_rcv(activity: Activity?,
                       var mAnchorView: View?,
                       spanCount: Int,
                       list: List<IBeanSelectRcv>?,
                       listener: SimpleStringCallback3) : Popup_Simple_Rcv(activity, spanCount, list, listener) {

    @JvmField
    var mEmptyAddView: LinearLayout? = null

    init {
        // The empty view is shown when the constructor's list is null or has no items, and hidden
        // otherwise; the check runs once, so later changes to the list do not update it.
        mEmptyAddView?.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreateContentView(): View? {
        val view = createPopupById(R.layout.popup_select_rcv)
        ButterKnife.bind(this, view)
        return view
    }
}
