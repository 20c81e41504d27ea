/*
 * Drives a four-column filter bar in which each column has a text tab that opens a selection popup
 * and an image that toggles a sort state. The constructor gathers the four TextViews and
 * ImageViews from the father view and reserves four empty popup slots; initRcv must be called
 * afterwards to store the lists and, in a posted runnable, build the popups and attach the click
 * listeners. Index 0 to 3 ties together the tab, image, popup, id field and sort slot of one
 * column. Every popup selection and every sort toggle ends in runMethod, which closes open popups
 * and reports all four ids plus one sort state to the callback.
 */
package com.q.common_code.helper

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.q.common_code.R
import com.q.common_code.popup.app.Popup_Select_rcv
import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv.IBeanSelectRcv
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.kotlin.t
import razerdp.basepopup.BasePopupWindow

class Helper_Screen3(
    fatherView: View?,
    internalParentView: ViewGroup?,
    getData: ((b: Boolean?, s1: String?, s2: String?, s3: String?, s4: String?, desc: Int?) -> Unit)
) {


    /**
     * Filled with the internal parent view's top once the father view has run its posted runnable;
     * it stays 0 if that parent is null.
     */
    var mHeight: Int = 0
    var mList1: List<IBeanSelectRcv>? = null
    var mList2: List<IBeanSelectRcv>? = null
    var mList3: List<IBeanSelectRcv>? = null
    var mList4: List<IBeanSelectRcv>? = null

    val mTextViewArray = arrayListOf<TextView>()
    val mImageArray = arrayListOf<ImageView>()
    val mPopArray = arrayListOf<Popup_Select_rcv?>()
    /**
     * Holds one sort state per column, using the 0/1/2 meaning listed below; initClick keeps at
     * most one entry non-zero.
     */
    val mDescArray = IntArray(4)
    internal var mDy: Int = 0

    /*
     * 0 没选择
     * 1 降序
     * 2 升序
     * */

    var mStyleId: String? = ""
    var mRoomId: String? = ""
    var mSizeId: String? = ""
    var mCostId: String? = ""

    var mFatherView: View? = fatherView
    var mInternalParentView: ViewGroup? = null
    /**
     * Assigned only when fatherView is non-null; otherwise it stays null and runMethod never calls
     * back.
     */
    private var mMethod: ((b: Boolean?, s1: String?, s2: String?, s3: String?, s4: String?, desc: Int?) -> Any?)? =
        null
    var mActivity: Activity? = null


    init {

        if (null != fatherView) {
            mInternalParentView = internalParentView

            // Posted so that top is read after layout, when it holds a real position.
            fatherView.post(object : Runnable {
                override fun run() {
                    mHeight = mInternalParentView?.top ?: 0
                }
            })

            mMethod = getData
            mTextViewArray.add(fatherView.findViewById(R.id.tv_inc_screen1))
            mTextViewArray.add(fatherView.findViewById(R.id.tv_inc_screen2))
            mTextViewArray.add(fatherView.findViewById(R.id.tv_inc_screen3))
            mTextViewArray.add(fatherView.findViewById(R.id.tv_inc_screen4))

            mImageArray.add(fatherView.findViewById(R.id.iv_inc_screen1))
            mImageArray.add(fatherView.findViewById(R.id.iv_inc_screen2))
            mImageArray.add(fatherView.findViewById(R.id.iv_inc_screen3))
            mImageArray.add(fatherView.findViewById(R.id.iv_inc_screen4))
            mActivity = fatherView.context as Activity

            // Four null slots let initDialog test and assign mPopArray[index] by position; without
            // them that indexing would throw.
            mPopArray.add(null)
            mPopArray.add(null)
            mPopArray.add(null)
            mPopArray.add(null)

        }


    }


    fun initRcv(
        list1: List<IBeanSelectRcv>?,
        list2: List<IBeanSelectRcv>?,
        list3: List<IBeanSelectRcv>?,
        list4: List<IBeanSelectRcv>?
    ) {
        mList1 = list1
        mList2 = list2
        mList3 = list3
        mList4 = list4

        mFatherView?.post(object : Runnable {
            override fun run() {


                initDialog(0, mList1, object : SimpleStringCallback3 {
                    override fun onCallback(s: String, s1: String, b: Boolean) {
                        mStyleId = s1
                        // An id of "0" puts the tab back to its default label instead of showing
                        // the chosen item's text.
                        if("0" == s1){
                            mTextViewArray[0].t("风格")
                        }else{
                            mTextViewArray[0].t(s)
                        }

                        runMethod()
                    }
                })


                initDialog(1, mList2, object : SimpleStringCallback3 {
                    override fun onCallback(s: String, s1: String, b: Boolean) {
                        mRoomId = s1
                        if("0" == s1){
                            mTextViewArray[1].t("居室")
                        }else{
                            mTextViewArray[1].t(s)
                        }

                        runMethod()
                    }
                })


                initDialog(2, mList3, object : SimpleStringCallback3 {
                    override fun onCallback(s: String, s1: String, b: Boolean) {
                        mSizeId = s1
                        if ("0" == s1) {
                            mTextViewArray[2].t("平米")
                        } else {
                            mTextViewArray[2].t(s)
                        }

                        runMethod()
                    }
                })


                initDialog(3, mList4, object : SimpleStringCallback3 {
                    override fun onCallback(s: String, s1: String, b: Boolean) {
                        mCostId = s1
                        if ("0" == s1) {
                            mTextViewArray[3].t("造价")
                        } else {
                            mTextViewArray[3].t(s)
                        }

                        runMethod()
                    }
                })



                // A tab click toggles that column's popup, and initClick wires the image of the
                // same column.
                mTextViewArray.forEachIndexed { index, textView ->
                    textView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            showDialog(index)
                        }
                    })
                    initClick(index)
                }


            }
        })
    }

    /**
     * Returns without building when there is no activity or the list is empty, so that column's
     * slot stays null; a null list still gets a popup. Each popup is built only once, so a later
     * initRcv call does not replace an existing popup's list.
     */
    internal fun initDialog(index: Int, list: List<IBeanSelectRcv>?, listener: SimpleStringCallback3) {
        val activity = mActivity

        if (null == activity) {
            return
        }

        val list1 = list
        if (null != list1) {
            if (list1.size == 0) {
                return
            }
        }
        if (null == mPopArray[index]) {
            val select_rcv = Popup_Select_rcv(activity, mFatherView, 4, list1, listener)
            select_rcv.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // A popup closed any way at all clears its tab's selected state.
                    mTextViewArray[index]?.isSelected = false
                }
            })
            mPopArray[index] = select_rcv
        }
    }

    /**
     * Other open popups are first closed without animation, then this column's popup is toggled.
     * If the slot is null, nothing shows but the tab is still marked selected.
     */
    internal fun showDialog(index: Int) {
        val select_rcv = mPopArray[index]

        // close every other popup that is still showing
        mPopArray.forEachIndexed { i, rcv ->
            if (rcv != select_rcv && rcv?.isShowing == true) {
                rcv.dismissWithOutAnimate()
                mTextViewArray[i]?.isSelected = false
            }
        }


        if (null != select_rcv && select_rcv.isShowing) {
            mFatherView?.setBackgroundColor(Color.WHITE)
            mTextViewArray[index]?.isSelected = false
            select_rcv.dismiss()
        } else {
            select_rcv?.showPopupWindow(mFatherView)
            mTextViewArray[index]?.isSelected = true
        }
    }

    internal fun initClick(type: Int) {
        mImageArray[type]?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {


                var data = 0
                // Cycles the sort state: 0 or 2 becomes 1, and 1 becomes 2, so taps go 0→1→2→1 and
                // a column never returns to 0 by itself.
                when (mDescArray[type]) {
                    0, 2 -> {
                        mDescArray[type] = 1
                        data = R.mipmap.button_xl_selected_new
                    }

                    1 -> {
                        mDescArray[type] = 2
                        data = R.mipmap.button_shang_new
                    }

                    else -> {
                    }
                }

                // Clearing the other columns to 0 with the default icon keeps only one column
                // sorted; every tab, including this one, loses its selected state.
                mDescArray.forEachIndexed { index, i ->
                    if(index != type){
                        mDescArray[index] = 0
                        mImageArray[index]?.setImageResource(R.mipmap.button_xia)
                    }

                    mTextViewArray[index]?.isSelected = false
                }



                mImageArray[type]?.setImageResource(data)

                runMethod()
            }
        })
    }

    internal fun runMethod() {
        closePop()

        var desc = 0
        // desc serves as both threshold and index. With only one non-zero entry it finds that
        // entry: for [0,0,2,0], index 2 gives 2 > 0, so desc becomes 2 and the value 2 is sent. If
        // all entries are 0, the value 0 is sent. The callback gets only the state, not the
        // column.
        mDescArray.forEachIndexed { index, i ->

            if(i > desc){
                desc = index
            }
        }
        if (null != mMethod) {
            mMethod?.invoke(
                true, mStyleId, mRoomId, mSizeId, mCostId, mDescArray[desc]
            )
        }

    }


    /**
     * Dismisses, with animation, every popup that is currently showing; null slots are skipped.
     */
    private fun closePop() {
        mPopArray.forEach {
            if(it?.isShowing == true)
                it?.dismiss()
        }
    }
}
