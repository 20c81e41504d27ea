/*
 * Overlays a drop-down list on the activity's own decor view instead of using a popup window.
 * Construction inflates the layout, adds it hidden to the decor view and binds an adapter. show()
 * closes the keyboard and then runs the show animation, which pads the content so it starts just
 * below mClickView. Tapping the background runs the dismiss animation, which hides the layout but
 * leaves it attached, so one instance can be shown repeatedly. Both animations raise the adapter's
 * mIsOnAnimStart flag while they run.
 */
package com.q.common_code.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.q.common_code.R
import com.q.common_code.entity.Bean_Test
import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv
import com.q.jack_util.KeyBoradUtil
import com.q.jack_util.base.BaseMethod_Helper
import com.q.jack_util.callback.SimpleStringCallback3

class AddView_rcv(
    var mActivity: Activity?,
    var mClickView: View?,
    var mColumns: Int,
    var mList: List<Adapter_Pop_select_rcv.IBeanSelectRcv>?,
    var mOnClickListener: SimpleStringCallback3?
) {

    private var mAdapter: Adapter_Pop_select_rcv? = null
    private var mView: View? = null
    /**
     * The cast needs a non-null activity with a window; a null activity makes the cast fail during
     * construction.
     */
    private val mDecorView: ViewGroup = mActivity?.window?.decorView as ViewGroup
    var mRcv: RecyclerView? = null
    var mLlBg: LinearLayout? = null
    var mAnimaView: CardView? = null
    init {
        val contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_common_rcv, null)
        contentView?.let {
            // Starts GONE, so adding it to the decor view below shows nothing until
            // onCreateShowAnimator makes it visible.
            it.visibility=View.GONE
            mRcv = it.findViewById<RecyclerView>(R.id.rcv_common_b)
            mLlBg = it.findViewById(R.id.ll_pop_bg)
            mAnimaView = it.findViewById(R.id.popup_anima)
        }
        mView = contentView
        mDecorView.addView(contentView)

        // Any mColumns above 1 selects a grid with four spans; 1 or less gives a vertical list.
        val linearLayoutManager: LinearLayoutManager = if (mColumns > 1) GridLayoutManager(mActivity, 4)
        else LinearLayoutManager(mActivity)
        val pop_select_rcv = Adapter_Pop_select_rcv(null, mOnClickListener)
        BaseMethod_Helper.bindRecycleview(mRcv, pop_select_rcv, linearLayoutManager)
        // Fills the adapter with six empty Bean_Test.DataBean entries, so the list shows six rows.
        pop_select_rcv.setNewData(
            listOf(
                Bean_Test.DataBean(),
                Bean_Test.DataBean(),
                Bean_Test.DataBean(),
                Bean_Test.DataBean(),
                Bean_Test.DataBean(),
                Bean_Test.DataBean()))
        // Kept so both animator listeners can set the adapter's mIsOnAnimStart flag.
        mAdapter = pop_select_rcv

        // mLlBg is the backdrop behind the card; a tap on it starts the dismiss animation.
        mLlBg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

    }

    private fun dismiss() {
        onDismissAnimator()
    }

    fun onCreateShowAnimator(): Animator {
        /*获取点击view的y值*/
        val location = IntArray(2)
        mClickView?.getLocationOnScreen(location)
        /*赋值给pop的padding*/
        mView?.setPadding(0, location[1] + mClickView?.height!!, 0, 0)
        mView?.visibility=View.VISIBLE
        val animatorSet = AnimatorSet()
        val animator1: Animator = ObjectAnimator.ofFloat(mAnimaView, "translationY", -150f,0f).setDuration(250)
        // A zero-length reset of the card's alpha to 1, needed because the dismiss animation
        // leaves it at 0.
        val animator2: Animator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f,1f).setDuration(0)
        // The backdrop fades from 0.5 to 1 over 300 ms, slightly longer than the 250 ms slide.
        val animator3: Animator = ObjectAnimator.ofFloat(mLlBg, "alpha", 0.5f,1f).setDuration(300)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                // Held true from start to end so the adapter can tell that an animation is in
                // progress.
                mAdapter?.mIsOnAnimStart = true
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                mAdapter?.mIsOnAnimStart = false
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

        })
        animatorSet.playTogether( animator1, animator2,animator3)
        animatorSet.start()
        return animatorSet
    }

    fun onDismissAnimator(): Animator {
        val animatorSet = AnimatorSet()
        // This set-level duration of 250 ms applies to every child animator, overriding their own
        // durations.
        animatorSet.setDuration(250)
        // Slides the card up 250 px, further than the 150 px offset the show animation starts
        // from, while card and backdrop fade to 0.
        val animator1: Animator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0f,-250f).setDuration(250)
        val animator2: Animator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f,0f).setDuration(250)
        val animator3: Animator = ObjectAnimator.ofFloat(mLlBg, "alpha", 1f,0f).setDuration(250)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                mAdapter?.mIsOnAnimStart = true
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                mAdapter?.mIsOnAnimStart = false
                    // Hidden only once the animation ends, so the fade stays visible; the view
                    // remains in the decor view for the next show().
                    mView?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

        })
        animatorSet.playTogether( animator1, animator2,animator3)
        animatorSet.start()
        return animatorSet
    }

    /*对外暴露显示接口*/
    fun show() {
        KeyBoradUtil.closeKey(mActivity)
        // Posting to mAnimaView defers the show animation to a later pass of the UI thread's
        // message queue instead of running it inside the caller.
        mAnimaView?.post { onCreateShowAnimator() }
    }

}
