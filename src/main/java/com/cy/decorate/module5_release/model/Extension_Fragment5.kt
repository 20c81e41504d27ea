/*
 * Builds a three-tab release screen whose tabs switch between three list fragments hosted in one
 * container. Ex_initFragment must run after the fragment's view exists: it fills mFragments and
 * mTextviewList and wires each tab to scrollToRight. scrollToRight slides the indicator button
 * under the tapped tab, and only when that slide ends does it update the selected index, tab alpha
 * and visible fragment.
 */
package com.cy.decorate.module5_release.model

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.TextView
import com.blankj.ALog
import com.cy.decorate.module5_release.Fragment5_MagongList
import com.cy.decorate.module5_release.Fragment_Release_Home
import com.jack.ma.decorate.R
import com.q.common_code.popup.interpolator.OverShootInterpolator
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.kotlin.dp2px
import com.q.jack_util.weidgt.MyButton

fun Fragment_Release_Home.Ex_initFragment() {

    // Array order follows tab order, so tab 0 opens the list created with 1, tab 1 with 3 and tab
    // 2 with 2.
    mFragments = arrayOf<BaseFragment>(
        Fragment5_MagongList.newInstance(1),
        Fragment5_MagongList.newInstance(3),
        Fragment5_MagongList.newInstance(2)
    )

    loadMultipleRootFragment(
        R.id.fl_fragment_release,
        0, mFragments[0], mFragments[1], mFragments[2]
    )

    // view!! throws if this runs before the fragment's view is created.
    mTextviewList.add(view!!.findViewById<TextView>(R.id.tv_f2_t1))
    mTextviewList.add(view!!.findViewById<TextView>(R.id.tv_f2_t2))
    mTextviewList.add(view!!.findViewById<TextView>(R.id.tv_f2_t3))
    // The listener's index is used both to find the tab and to index mFragments, so the two lists
    // must stay aligned.
    mTextviewList.forEachIndexed { index, textView ->
        textView?.setOnClickListener {
            scrollToRight(index)
        }
    }
}

private fun Fragment_Release_Home.scrollToRight(position: Int) {

    val tv_current = mTextviewList.get(position) ?: return

    // Tapping the already selected tab does nothing.
    if (isSelectPostition == position) return
    // Saved now because isSelectPostition is overwritten when the animation ends, and the old
    // fragment must still be hidden then.
    lastPosition = isSelectPostition
    dp2px(30f)
    // The distance is measured between left edges, e.g. selected tab at left 0 and tapped tab at
    // left 240 moves the button 240 px right; moving back gives -240.
    val dis =
        tv_current.left - (mTextviewList.get(isSelectPostition)?.left
            ?: throw NullPointerException())

    val bt: MyButton = view!!.findViewById(R.id.bt_f2_scroll)
    //平移动画   记起始位置
    val animator =
        ObjectAnimator.ofFloat(
            bt,
            "TranslationX",
            bt.translationX,
            bt.translationX + dis

        )
    ALog.i("偏移量${bt.translationX}  这次的距离" + dis)
    animator.duration = 300
    animator.interpolator = OverShootInterpolator(2f)
    animator.repeatCount = 0
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {

            // The tapped tab gets full alpha and the others 0.7, and all tabs are re-enabled.
            mTextviewList.forEachIndexed { index, tv: TextView? ->
                tv?.isEnabled = true
                if (index == position) {
                    tv?.alpha = 1.0f
                } else {
                    tv?.alpha = 0.7f
                }
            }
            isSelectPostition = position
            showHideFragment(mFragments[isSelectPostition], mFragments[lastPosition])
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
            // Blocks new taps while the button moves, since a second tap would measure from the
            // not-yet-updated isSelectPostition.
            mTextviewList.forEach { it?.isEnabled = false }
        }

    })
    animator.start()
}
