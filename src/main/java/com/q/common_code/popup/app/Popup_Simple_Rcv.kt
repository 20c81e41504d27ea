/*
 * Shows a popup holding a list of selectable items, laid out in one column or in a grid, and
 * forwards each item click to the caller's callback. The constructor sets up the adapter and
 * layout manager. onCreateContentView inflates the layout and binds the annotated view fields. The
 * show and dismiss animators slide and fade the card and its background. While an animation runs
 * they set a flag on the adapter so that item clicks are ignored. showPopupWindow refuses to open
 * on an empty list and shows a toast instead.
 */
package com.q.common_code.popup.app

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.q.common_code.R
import com.q.common_code.R2
import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv
import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv.IBeanSelectRcv
import com.q.jack_util.base.BaseMethod_Helper
import com.q.jack_util.callback.SimpleStringCallback3
import com.q.jack_util.kotlin.toast_Short
import kotlin.jvm.JvmField
import razerdp.basepopup.BasePopupWindow

/**
 * 通用列表弹窗
 *
 * 属性：
 * 可设置列表列数
 * 设置点击回调
 */

open class Popup_Simple_Rcv(var mActivity: Activity?,
                       var mColumns: Int,
                       var mList: List<IBeanSelectRcv>?,
                       var mOnClickListener: SimpleStringCallback3?) : BasePopupWindow(mActivity) {

    /**
     * Full-size background layer. Tapping it dismisses the popup, and its alpha is animated on
     * show and dismiss.
     */
    @BindView(R2.id.ll_bg)
    @JvmField
    var mLlBg: LinearLayout? = null
    @BindView(R2.id.rcv)
    @JvmField
    var mRcv: RecyclerView? = null
    /**
     * Card returned by onCreateAnimateView. The show and dismiss animators move it and fade it.
     */
    @BindView(R2.id.anima_view)
    @JvmField
    var mAnimaView: CardView? = null

    private lateinit var mView: View
    /**
     * Kept as a field so the animator listeners can set mIsOnAnimStart on the same adapter the
     * list uses.
     */
    private var mAdapter: Adapter_Pop_select_rcv? = null

    init {
        setPopupWindowFullScreen(false)
        setBlurBackgroundEnable(false)
        setBackgroundColor(0)
        // Any column count above 1 gives a grid, for example 3 gives three columns. A value of 1,
        // 0 or a negative number gives a single vertical list.
        val manager = if (mColumns > 1) GridLayoutManager(mActivity, mColumns) else LinearLayoutManager(mActivity)
        // Created with no data. The items are supplied just below through setNewData(mList).
        val adapter = Adapter_Pop_select_rcv(null, mOnClickListener)
        BaseMethod_Helper.bindRecycleview(mRcv, adapter, manager)
        adapter.setNewData(mList)
        mAdapter = adapter
        mLlBg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    override fun onCreateContentView(): View? {
        mView = createPopupById(R.layout.popup_common_rcv)
        // Fills the @BindView fields from the inflated view. @JvmField exposes them as plain Java
        // fields so the binder can assign them.
        ButterKnife.bind(this, mView)
        return mView
    }

    override fun onCreateAnimateView(): View? {
        return mAnimaView
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun onCreateShowAnimator(): Animator {

        //视觉
        var animatorSet = AnimatorSet()
        // The card slides down 150 px into place over 250 ms. Its alpha is pinned at 1 with zero
        // duration.
        val translationShowAnim = ObjectAnimator.ofFloat(mAnimaView, "translationY", -150f, 0f).setDuration(250)
        val alphaShowAnim = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 1f).setDuration(0)
        // The background fades from 0.5 to 1 over 300 ms. Since all three run together, the whole
        // set lasts 300 ms.
        val alphaBgAnim = ObjectAnimator.ofFloat(mLlBg, "alpha", 0.5f, 1f).setDuration(300)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                // Set to true for the whole animation so that taps on items cannot change the
                // selection while the list is moving.
                mAdapter?.mIsOnAnimStart = true

            }

            override fun onAnimationEnd(animation: Animator?) {
                mAdapter?.mIsOnAnimStart = false
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

        })
        animatorSet.playTogether(translationShowAnim, alphaShowAnim, alphaBgAnim)

        return animatorSet
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun onCreateDismissAnimator(): Animator {

        //视觉
        var animatorSet = AnimatorSet()
        // AnimatorSet.setDuration overrides the duration of each child, so all three dismiss
        // animations run 250 ms.
        animatorSet.duration = 250
        // On dismiss the card slides up 250 px and fades to 0 while the background fades out.
        val translationDisAnim = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0f, -250f).setDuration(250)
        val alphaDisAniim = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f).setDuration(250)

        val alphaBgAnim = ObjectAnimator.ofFloat(mLlBg, "alpha", 1f, 0f).setDuration(250)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                mAdapter?.mIsOnAnimStart = true

            }

            override fun onAnimationEnd(animation: Animator?) {
                mAdapter?.mIsOnAnimStart = false
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

        })
        animatorSet.playTogether(translationDisAnim, alphaDisAniim, alphaBgAnim)
        return animatorSet
    }

    override fun showPopupWindow(anchorView: View?) {
        mList?.let {
            // A non-null empty list shows a toast and returns before super is called, so nothing
            // opens. A null list skips this check and the popup still shows.
            if (it.size == 0) {
                this.toast_Short("暂无数据")
                return
            }
        }
        super.showPopupWindow(anchorView)
    }

    /**
     * Returns mList as given to the constructor.
     */
    fun getDataList(): List<IBeanSelectRcv>? {
        return mList
    }

}
