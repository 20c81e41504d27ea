/*
 * Drop-down filter with four vertical lists, each driven by its own Adapter_Pop_select_rcv. A
 * click in any list runs onSelect, which re-reads the current picks of lists 1, 2 and 4 and passes
 * them on; the pick in list 3 stays in its adapter and is not reported. The show and dismiss
 * animations move only mAnimaView, and AnimListener marks every adapter as animating while either
 * one runs.
 */
package com.q.common_code.popup.app

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.q.common_code.R
import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv
import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv.IBeanSelectRcv
import com.q.jack_util.base.BaseMethod_Helper
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.kotlin.str2Int
import razerdp.basepopup.BasePopupWindow

/**
 * 多条件筛选弹窗：四列（风格、造价、户型、布局）各选一项，可再次点击取消
 * 每次选择都回调：第一项为列表1选中的 id，第二项为列表2选中的 id（未选为 ""）；列表4选中的 id 存于 layoutId
 */
class Popup_Select_rcv2(var mActivity: Activity?,
                        var mAnchorView: View?,
                        list1: List<IBeanSelectRcv>?,
                        list2: List<IBeanSelectRcv>?,
                        list3: List<IBeanSelectRcv>?,
                        list4: List<IBeanSelectRcv>?,
                        var mOnClickListener: SimpleStringCallback3) : BasePopupWindow(mActivity) {

    /**
     * The four list fields are paired with list1 to list4 by position in init, so their order
     * decides which data each one shows.
     */
    @JvmField
    var mRcv: RecyclerView? = null
    @JvmField
    var mRcv2: RecyclerView? = null
    @JvmField
    var mRcv3: RecyclerView? = null
    @JvmField
    var mRcv4: RecyclerView? = null
    @JvmField
    var mAnimaView: LinearLayout? = null
    @JvmField
    var mEmptyAddView: LinearLayout? = null

    //列表4（布局）选中的 id，未选为 0
    var layoutId = 0
    private val mAdapters = arrayListOf<Adapter_Pop_select_rcv>()

    init {
        // The popup is not full screen and has no blur, and its background color of 0 is fully
        // transparent, so the screen around the panel stays visible.
        setPopupWindowFullScreen(false)
        setBlurBackgroundEnable(false)
        setBackgroundColor(0)
        val lists = listOf(list1, list2, list3, list4)
        listOf(mRcv, mRcv2, mRcv3, mRcv4).forEachIndexed { index, rcv ->
            val adapter = Adapter_Pop_select_rcv(null, SimpleStringCallback3 { _, _, _ -> onSelect() })
            adapter.mIsCanCancel = true
            BaseMethod_Helper.bindRecycleview(rcv, adapter, LinearLayoutManager(mActivity))
            adapter.setNewData(lists[index])
            mAdapters.add(adapter)
        }
        // Shown only when all four lists are null or empty; a single non-empty list hides it.
        mEmptyAddView?.visibility = if (lists.all { it.isNullOrEmpty() }) View.VISIBLE else View.GONE
    }

    private fun onSelect() {
        // Set before the callback fires, so a listener that reads layoutId sees the pick that was
        // just made.
        layoutId = mAdapters[3].getselectId().str2Int()
        mOnClickListener.onCallback(mAdapters[0].getselectId() ?: "", mAdapters[1].getselectId() ?: "", true)
    }

    override fun onCreateContentView(): View? {
        val view = createPopupById(R.layout.popup_select_rcv2)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onCreateAnimateView(): View? {
        return mAnimaView
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun onCreateShowAnimator(): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.addListener(AnimListener())
        // Slides in from 150 px above over 250 ms; the zero-length alpha animator sets alpha back
        // to 1, undoing the fade to 0 left by an earlier dismiss.
        animatorSet.playTogether(ObjectAnimator.ofFloat(mAnimaView, "translationY", -150f, 0f).setDuration(250),
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 1f).setDuration(0))
        return animatorSet
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun onCreateDismissAnimator(): Animator {
        val animatorSet = AnimatorSet()
        // The set's duration applies to both children, so the 250 px upward slide and the fade to
        // 0 finish together.
        animatorSet.duration = 250
        animatorSet.addListener(AnimListener())
        animatorSet.playTogether(ObjectAnimator.ofFloat(mAnimaView, "translationY", 0f, -250f),
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f))
        return animatorSet
    }

    //动画进行中 列表不响应点击
    private inner class AnimListener : Animator.AnimatorListener {
        /**
         * A cancelled animation still clears the flag, because Animator.cancel also delivers
         * onAnimationEnd.
         */
        override fun onAnimationStart(animation: Animator?) = mAdapters.forEach { it.mIsOnAnimStart = true }
        override fun onAnimationEnd(animation: Animator?) = mAdapters.forEach { it.mIsOnAnimStart = false }
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}
    }
}
