/*
 * Runs a three-tab filter bar above a RecyclerView: it keeps the bar pinned by moving it between
 * the header's parent and an outer parent as scrolling passes the header's top, opens selection
 * popups for the first and third tabs, and cycles sort arrows. The constructor finds the tab views
 * and measures the header offset. initRcv must be called afterwards to store the option lists and
 * attach the scroll and click listeners. Every popup choice and arrow tap ends in runMethod, which
 * closes open popups and calls the getData callback with the current address id, filter ids and
 * sort direction.
 */
package com.q.common_code.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.ALog
import com.q.common_code.R
import com.q.common_code.popup.app.Popup_Select_rcv
import com.q.common_code.popup.app.Popup_Select_rcv2
import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import razerdp.basepopup.BasePopupWindow

/**
 * 筛选 助手
 */
class Helper_Screen(fatherView: View?, recycleView: RecyclerView?, externalParentView: ViewGroup?, internalParentView: ViewGroup?, getData: (Boolean, String, String?, String?, Int, Int) -> Unit) {
    /**
     * Running total of vertical scroll in pixels, summed from onScrolled deltas and reset to 0
     * while a parent SmartRefreshLayout is refreshing; compared with the header top to decide
     * where the bar sits.
     */
    var mDy = 0
    /**
     * Top of the internal parent, read in a posted runnable after layout, so it stays 0 until that
     * runs; the popup openers scroll the list while mDy is below it.
     */
    var mHeight = 0

    /**
     * Options for the address popup; a null list still lets the popup open, while a non-null empty
     * list blocks it.
     */
    var mList1: List<Adapter_Pop_select_rcv.IBeanSelectRcv>? = null
    var mList2: List<Adapter_Pop_select_rcv.IBeanSelectRcv>? = null
    /**
     * Lists 3 to 6 feed the second-level filter popup, which is blocked only when lists 3, 4 and 5
     * are all non-null and empty.
     */
    var mList3: List<Adapter_Pop_select_rcv.IBeanSelectRcv>? = null
    var mList4: List<Adapter_Pop_select_rcv.IBeanSelectRcv>? = null
    var mList5: List<Adapter_Pop_select_rcv.IBeanSelectRcv>? = null
    var mList6: List<Adapter_Pop_select_rcv.IBeanSelectRcv>? = null

    /**
     * popup
     */
    private var mPop1: Popup_Select_rcv? = null//按钮 popup
    private var mPop2: Popup_Select_rcv? = null
    private var mPop3: Popup_Select_rcv2? = null//按钮 popup

    /**
     * 箭头
     */
    val mImageArray: ArrayList<ImageView?> = ArrayList()
    /**
     * Indexed in step with mImageArray, whose entries 0..2 are the arrows iv_inc_screen1..3;
     * initClick keeps at most one entry non-zero.
     */
    val mDescArray = IntArray(3)//方向排序的描述 0 没有点亮 1 降序 2 升序

    /**
     * 选择数据id
     */
    var mAddressText: String? = "" //地址 文本
    var mDistanceText: String? = "" //距离 文本
    var mAddressId: String = "" //地址 id
    var mDistanceId: String = "" //距离 id
    var mScreenType1Id: String? = "" //1级筛选
    var mScreenType2Id: String? = "" //2级筛选

    /**
     * 视图
     */
    var mFatherView: View? = fatherView
    var mInternalParentView: ViewGroup? = null
    var mRecycleView: RecyclerView? = null
    var mExternalParentView: ViewGroup? = null//外部需要掺加的父布局
    /**
     * Holds getData; runMethod is the only place it is invoked.
     */
    private var mMethod: ((Boolean, String, String?, String?, Int, Int) -> Any)? = null

    /**
     * tv
     */
    var mTvAddress: TextView? = null
    var mTvDistance: TextView? = null
    var mTvScreen: TextView? = null

    var mActivity: Activity? = null


    /**
     * @param fatherView           容器父控件
     * @param recycleView          recycleview
     * @param externalParentView   弹出的文字控件的 父布局
     * @param internalParentView   head布局 的父布局
     * @param getData              请求数据的回调
     */
    init {
        if (fatherView != null) {//初始化已有数据
            mInternalParentView = internalParentView
            // Posting defers the read until after layout, when top has a real value; before the
            // runnable runs, mHeight is 0.
            mFatherView!!.post {
                mHeight = if (mInternalParentView != null) {
                    mInternalParentView!!.top
                } else {
                    0
                }
            }
            mRecycleView = recycleView
            mExternalParentView = externalParentView

            mMethod = getData

            //tv
            mTvAddress = mFatherView!!.findViewById(R.id.tv_inc_screen1)
            mTvDistance = mFatherView!!.findViewById(R.id.tv_inc_screen2)
            mTvScreen = mFatherView!!.findViewById(R.id.tv_inc_screen3)

            //箭头
            mImageArray.add(mFatherView!!.findViewById(R.id.iv_inc_screen1))
            mImageArray.add(mFatherView!!.findViewById(R.id.iv_inc_screen2))
            mImageArray.add(mFatherView!!.findViewById(R.id.iv_inc_screen3))

            // A context that is not an Activity throws ClassCastException here; a null mActivity
            // makes each tab handler return at once.
            mActivity = mFatherView!!.context as Activity?
        }
    }

    fun initRcv(
            list1: List<Adapter_Pop_select_rcv.IBeanSelectRcv>?,
            list2: List<Adapter_Pop_select_rcv.IBeanSelectRcv>?,
            list3: List<Adapter_Pop_select_rcv.IBeanSelectRcv>?,
            list4: List<Adapter_Pop_select_rcv.IBeanSelectRcv>?,
            list5: List<Adapter_Pop_select_rcv.IBeanSelectRcv>?,
            list6: List<Adapter_Pop_select_rcv.IBeanSelectRcv>?
    ) {
        mList1 = list1
        mList2 = list2
        mList3 = list3
        mList4 = list4
        mList5 = list5
        mList6 = list6
        // All wiring happens inside this posted block, so nothing is attached when the internal
        // parent is null, and the header top is read only after layout.
        mInternalParentView?.post {
            val scrollHeight = mInternalParentView?.top ?: 0
            if (mRecycleView != null) {
                mRecycleView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // While a pull-to-refresh is running, the total is forced to 0, which
                        // sends the bar back into the header.
                        if (recyclerView.parent as? SmartRefreshLayout != null
                                && (recyclerView.parent as SmartRefreshLayout).isRefreshing
                        ) { //如果是刷新状态 滚动距离设置为0
                            mDy = 0
                        } else {
                            mDy += dy
                        }
                        // Example: with a header top of 300, a total of 320 moves the bar to the
                        // external parent, and scrolling back to 300 or less returns it.
                        val add = mDy > scrollHeight
                        ALog.i("单次滑动距离"
                                + dy + ",头布局的高度" + scrollHeight
                                + ",总滑动距离" + mDy + ",0外部view是否添加" + add)
                        showHideTopLine(add, mFatherView)
                    }
                })
            }
            mTvAddress?.setOnClickListener { showDialog1(mFatherView) }
            mTvDistance?.setOnClickListener { showDialog2(mFatherView) }
            mTvScreen?.setOnClickListener { showDialog3(mFatherView) }
            initClick(0)
            initClick(1)
            initClick(2)
        }
    }

    /**
     * 控制布局的展示位置
     *
     * @param isAdd
     */
    fun showHideTopLine(isAdd: Boolean, layout: View?) {
        if (layout == null) return

        // The bar is moved only when it is attached to a parent other than the target, so repeated
        // calls on each scroll event do nothing; a detached layout is left alone.
        if (isAdd) {
            if (layout.parent != null
                    && layout.parent != mExternalParentView
            ) {
                val group = layout.parent as ViewGroup
                group.removeView(layout)
                mExternalParentView?.addView(layout)
            }
        } else {
            if (layout.parent != null
                    && layout.parent != mInternalParentView
            ) {
                val group = layout.parent as ViewGroup
                group.removeView(layout)
                mInternalParentView?.addView(layout)
            }
        }
    }

    /**
     * 地址 弹窗
     *
     * @param fatherView
     */
    private fun showDialog1(fatherView: View?) {
        if (mActivity == null) return
        if (mList1 != null && mList1!!.isEmpty()) return

        //如果标题投没有隐藏时,先展开
        if (mDy < mHeight) {
            // Scrolls by the whole header height, not the remaining gap: with mHeight 300 and mDy
            // 100 the list moves 300 more, mDy becomes 400 and the scroll listener pins the bar
            // before the popup anchors to it.
            mRecycleView?.scrollBy(0, mHeight - 0)
        }
        //初始化弹窗
        if (mPop1 == null) {
            // Created once and reused, so reassigning mList1 later does not replace the list
            // passed here.
            mPop1 = Popup_Select_rcv(
                    mActivity!!,
                    fatherView,
                    4,
                    mList1
            ) { text, id, isRight ->
                mAddressText = text
                // Only the chosen text and id are kept; the isRight flag is not used.
                mAddressId = id
                runMethod()
            }
        }
        //其他弹窗消失
        if (mPop3 != null && mPop3!!.isShowing) {
            // Other popups close without animation, so the one being opened is left as the only
            // one showing.
            mPop3!!.dismissWithOutAnimate()
        }
        if (mPop2 != null && mPop2!!.isShowing) {
            mPop2!!.dismissWithOutAnimate()
        }

        //展开 隐藏弹窗
        if (mPop1 != null && mPop1!!.isShowing) {
            // A second tap on the same tab closes the popup, and the dismiss listener then clears
            // the tab highlight.
            mPop1!!.dismiss()
        } else {
            mTvAddress?.isSelected = true
            mPop1?.showPopupWindow(fatherView)
            mPop1?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    mTvAddress?.isSelected = false
                }
            })
        }
    }

    private fun showDialog2(fatherView: View?) {
        if (mActivity == null) return

        // The distance tab opens no popup: tapping it fires the second arrow's click, which
        // toggles that sort direction and requests data.
        mFatherView?.findViewById<View>(R.id.iv_inc_screen2)?.performClick()
        //其他弹窗消失
        if (mPop3 != null && mPop3!!.isShowing) {
            mPop3!!.dismissWithOutAnimate()
        }
        if (mPop1 != null && mPop1!!.isShowing) {
            mPop1!!.dismissWithOutAnimate()
        }

        if (mTvScreen != null) {
            mTvScreen!!.isSelected = false
        }
        if (mTvAddress != null) {
            mTvAddress!!.isSelected = false
        }
    }

    private fun showDialog3(fatherView: View?) {
        if (mActivity == null) return
        // The popup is blocked only when all three primary lists are present and empty; a null
        // list lets it open.
        if (mList3 != null && mList3!!.isEmpty()
                && mList4 != null && mList4!!.isEmpty()
                && mList5 != null && mList5!!.isEmpty()
        ) return

        //如果标题投没有隐藏时,先展开
        if (mDy < mHeight) {
            mRecycleView?.scrollBy(0, mHeight - 0)
        }

        //3.初始化弹窗
        if (mPop3 == null) {
            mPop3 = Popup_Select_rcv2(
                    mActivity!!,
                    fatherView,
                    mList3,
                    mList4,
                    mList5,
                    mList6,
            ) { text, id, isRight ->
                mScreenType1Id = text
                // The popup's text is stored as the first-level id and its id as the second-level
                // id, and both are passed to getData.
                mScreenType2Id = id
                runMethod()
            }
        }
        //隐藏 其他弹窗
        if (mPop1 != null && mPop1!!.isShowing) {
            mPop1!!.dismissWithOutAnimate()
        }
        if (mPop2 != null && mPop2!!.isShowing) {
            mPop2!!.dismissWithOutAnimate()
        }

        //展开 隐藏本弹窗
        if (mPop3 != null && mPop3!!.isShowing) {
            mPop3!!.dismiss()
        } else {
            mTvScreen?.isSelected = true
            mPop3?.showPopupWindow(fatherView)
            mPop3?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    mTvScreen?.isSelected = false
                }
            })
        }
    }

    /**
     * 箭头事件
     *
     * @param i
     */
    private fun initClick(i: Int) {
        mImageArray[i]?.setOnClickListener {
            var resourceId = 0
            // Cycle: 0 or 2 becomes 1 with the down arrow, and 1 becomes 2 with the up arrow;
            // tapping one arrow three times gives 1, 2, 1.
            when (mDescArray[i]) {
                0, 2 -> {
                    mDescArray[i] = 1
                    resourceId = R.mipmap.button_normal_xia
                }
                1 -> {
                    mDescArray[i] = 2
                    resourceId = R.mipmap.button_normal_shang
                }
            }
            // Resetting the other entries to 0 leaves only one sort active, which runMethod
            // depends on.
            for ((i1, item) in mDescArray.withIndex()) {
                if (i1 != i) {
                    mDescArray[i1] = 0
                    mImageArray[i1]?.setImageResource(R.mipmap.button_normal)
                }
            }
            //点亮 此箭头
            mImageArray[i]?.setImageResource(resourceId)

            //请求数据
            runMethod()
        }
    }

    /**
     * 关闭弹窗 并按当前筛选条件请求数据
     */
    private fun runMethod() {
        closePop()
        // Since at most one entry is non-zero, the first non-zero item beats 0 and sets maxIndex
        // to its position: [0, 2, 0] gives index 1 and direction 2, and all zeros give index 0 and
        // direction 0.
        var maxIndex = 0
        for ((index, item) in mDescArray.withIndex()) {
            if (item > maxIndex) {
                maxIndex = index
            }
        }
        // Arguments in order: the leading flag is always true, then the address id, the two filter
        // ids, the sort direction 0, 1 or 2, and the filter popup's layoutId, or 0 while that
        // popup does not exist yet.
        mMethod?.invoke(
                true,
                mAddressId,
                mScreenType1Id,
                mScreenType2Id,
                mDescArray[maxIndex],
                mPop3?.layoutId ?: 0
        )
    }

    /**
     * Dismisses with animation, unlike the instant dismissals used when switching tabs; each
     * popup's dismiss listener then clears its tab highlight.
     */
    private fun closePop() {
        if (mPop1 != null && mPop1!!.isShowing) mPop1!!.dismiss()
        if (mPop2 != null && mPop2!!.isShowing) mPop2!!.dismiss()
        if (mPop3 != null && mPop3!!.isShowing) mPop3!!.dismiss()
    }
}
