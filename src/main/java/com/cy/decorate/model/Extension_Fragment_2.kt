/*
 * Extension functions on Fragment_TAB2 that host two order-list child fragments in one container
 * and switch between them with a sliding indicator button. Ex_initFragment creates both children,
 * loads them into fl_fragment2 and binds the two tab labels to scrollToLeft and scrollToRight.
 * Each scroll animates bt_f2_scroll's translationX across the gap between the labels. Its listener
 * disables both labels in the start callback, then at the end re-enables them, dims the unselected
 * label to 0.7 alpha, flips isSelectLeft and swaps the visible child. isSelectLeft turns a tap on
 * the side already selected into a no-op.
 */
package com.cy.decorate.model

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.TextView
import com.cy.decorate.Fragment_TAB2
import com.cy.decorate.module2_order.Fragment2_OrderList_Father
import com.jack.ma.decorate.R
import com.q.common_code.popup.interpolator.OverShootInterpolator
import com.q.jack_util.weidgt.MyButton

fun Fragment_TAB2.Ex_initFragment() {
    // The two children differ only in the flag passed to newInstance, and mFragments[0] belongs to
    // the left tab.
    mFragments = arrayOf(
        Fragment2_OrderList_Father.newInstance(false),
        Fragment2_OrderList_Father.newInstance(true)
    )
    setStateBarColorWhite(false)
    // The spread operator passes the array elements as separate vararg arguments.
    loadMultipleRootFragment(R.id.fl_fragment2, 0, *mFragments)
    view!!.findViewById<TextView>(R.id.tv_f2_t1).setOnClickListener {
        scrollToLeft()
    }
    view!!.findViewById<TextView>(R.id.tv_f2_t2).setOnClickListener { scrollToRight() }
}

/**
 * 滚动到左边
 */
fun Fragment_TAB2.scrollToLeft() {
    // If the left side is already selected, nothing is animated and no fragment changes.
    if (isSelectLeft) return
    //获取distance
    val i: Int = view!!.findViewById<TextView>(R.id.tv_f2_t2).left - view!!.findViewById<TextView>(R.id.tv_f2_t1).left
    val animator =
        ObjectAnimator.ofFloat(
            view!!.findViewById<MyButton>(R.id.bt_f2_scroll),
            "TranslationX", i.toFloat(), 0f
        )
    animator.duration = 300
    // The overshoot interpolator lets the button pass its target briefly before settling, over 300
    // ms with no repeat.
    animator.interpolator = OverShootInterpolator(1.0f)
    animator.repeatCount = 0
    animator.start()

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            view!!.findViewById<TextView>(R.id.tv_f2_t1).isEnabled = true
            view!!.findViewById<TextView>(R.id.tv_f2_t1).alpha = 1f
            view!!.findViewById<TextView>(R.id.tv_f2_t2).isEnabled = true
            view!!.findViewById<TextView>(R.id.tv_f2_t2).alpha = 0.7f
            isSelectLeft = true
            // Shows the left child and hides the right one.
            showHideFragment(mFragments[0], mFragments[1])
        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {
            view!!.findViewById<TextView>(R.id.tv_f2_t1).isEnabled = false
            view!!.findViewById<TextView>(R.id.tv_f2_t2).isEnabled = false
        }

    })
}

fun Fragment_TAB2.scrollToRight() {
    // If the right side is already selected, the function returns without doing anything.
    if (!isSelectLeft) return
    //获取distance
    val i: Int = view!!.findViewById<TextView>(R.id.tv_f2_t2).left - view!!.findViewById<TextView>(R.id.tv_f2_t1).left
    // This mirrors scrollToLeft: the button slides from 0 out to the gap, for example from 0 to
    // 200px.
    val animator =
        ObjectAnimator.ofFloat(
            view!!.findViewById<MyButton>(R.id.bt_f2_scroll),
            "TranslationX", 0f, i.toFloat()
        )
    animator.duration = 300
    animator.interpolator = OverShootInterpolator(1.0f)
    animator.repeatCount = 0
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            view!!.findViewById<TextView>(R.id.tv_f2_t1).isEnabled = true
            view!!.findViewById<TextView>(R.id.tv_f2_t1).alpha = 0.7f
            view!!.findViewById<TextView>(R.id.tv_f2_t2).isEnabled = true
            view!!.findViewById<TextView>(R.id.tv_f2_t2).alpha = 1f
            isSelectLeft = false
            // Shows the right child and hides the left one.
            showHideFragment(mFragments[1], mFragments[0])
        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {
            view!!.findViewById<TextView>(R.id.tv_f2_t1).isEnabled = false
            view!!.findViewById<TextView>(R.id.tv_f2_t2).isEnabled = false
        }

    })
    animator.start()
}
