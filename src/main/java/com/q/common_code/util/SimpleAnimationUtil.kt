/*
 * Wraps view animations (fade in, fade out, slide down into place, slide up out) so that the
 * animated view, and an optional second view, are disabled while the animation runs and re-enabled
 * when it ends. Results are reported through SimpleBooleanCallBack.onOk(true), but at different
 * moments. fadeIn reports when it ends. fadeOut reports when it starts and hides the view with
 * GONE when it ends. The slide methods defer their work with View.post so the view's measured
 * height is available.
 */
package com.q.common_code.util

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.q.jack_util.callback.SimpleBooleanCallBack

/**
 * <pre>
 * 常用的状态改变的方法
 *
 * 1.fadeIn-->渐亮渐进
 * 2.fadeOut-->渐暗渐出
 * 3.动画向下滑走
 * 4.动画向上滑出
 *
 * </pre>
 *
 */
object SimpleAnimationUtil {

    /**
     * Same as the six-argument fadeIn with no second view to disable. Because duration follows
     * defaulted parameters, callers must name later arguments to use the defaults.
     */
    fun fadeIn(view: View?, startAlpha: Float = 0f, endAlpha: Float = 1f, duration: Long, simpleBooleanCallBack: SimpleBooleanCallBack?) {
        fadeIn(view, startAlpha, endAlpha, duration, null, simpleBooleanCallBack)
    }

    //渐亮渐进
    fun fadeIn(view: View?, startAlpha: Float = 0f, endAlpha: Float = 1f, duration: Long, unableView: View?, simpleBooleanCallBack: SimpleBooleanCallBack?) {
        // Made visible first; an animation on a GONE or INVISIBLE view would not be seen.
        view?.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(startAlpha, endAlpha)
        alphaAnimation.duration = duration
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Disabling both views blocks presses while the fade runs.
                unableView?.isEnabled = false
                view?.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animation?) {
                unableView?.isEnabled = true
                view?.isEnabled= true
                // The callback runs only after the fade finishes.
                if (simpleBooleanCallBack != null) {
                    simpleBooleanCallBack.onOk(true)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        view?.startAnimation(alphaAnimation)
    }

    //渐暗渐出
    fun fadeOut(view: View, simpleBooleanCallBack: SimpleBooleanCallBack?) {
        // Fixed 400 ms fade, started immediately.
        fadeOut(view, 400, true, simpleBooleanCallBack)
    }


    fun fadeOut(view: View?, duration: Long, isStart: Boolean, simpleBooleanCallBack: SimpleBooleanCallBack?): Animation {
        return fadeOut(view, duration, isStart, null, simpleBooleanCallBack)
    }

    /**
     * With isStart false the configured animation is returned unstarted, and the listener below
     * runs whenever the caller starts it.
     */
    fun fadeOut(view: View?, duration: Long, isStart: Boolean, unableView: View?, simpleBooleanCallBack: SimpleBooleanCallBack?): Animation {
        /**
         * 用于渐渐消失
         */
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = duration
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view?.isEnabled = false
                unableView?.isEnabled = false

                // The callback fires at the start of the fade, before the view is hidden, not at
                // its end as in fadeIn.
                if (simpleBooleanCallBack != null) {
                    simpleBooleanCallBack.onOk(true)
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                // fillAfter is not set, so without GONE the view would reappear at full alpha once
                // the animation ends.
                view?.visibility = View.GONE
                view?.isEnabled = true
                unableView?.isEnabled = true
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        //开始动画
        if (isStart)
            view?.startAnimation(alphaAnimation)
        return alphaAnimation
    }

    /**
     * Slides the view down from one height above its position into place.
     */
    fun postMoveY1(view: View?, time: Int, simpleBooleanCallBack: SimpleBooleanCallBack?) {

        /**
         * View 的动画效果
         * 这里已经是延时动画效果
         */
        view?.post(object : Runnable {
            override fun run() {
                // The height is read inside post so that it is measured, e.g. 120 px gives a move
                // from -120 to 0; fillAfter keeps the final frame.
                val `object`: Animation = TranslateAnimation(0f, 0f, -view?.height!!.toFloat(), 0f)
                `object`.duration = time.toLong()
                `object`.fillAfter = true

                `object`.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        view?.isEnabled = false
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        view?.isEnabled = true
                        if (simpleBooleanCallBack != null) {
                            simpleBooleanCallBack.onOk(true)
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
                view?.startAnimation(`object`)
            }
        })
    }

    /**
     * Slides the view up by its own height, e.g. 0 to -120 for 120 px.
     */
    fun postMoveY2(view: View?, time: Int, simpleBooleanCallBack: SimpleBooleanCallBack?) {
        /**
         * View 的动画效果
         * 这里已经是延时动画效果
         */
        view?.post(object : Runnable {
            override fun run() {
                val `object`: Animation = TranslateAnimation(0f, 0f, 0f, -view?.height!!.toFloat())
                `object`.duration = time.toLong()
                // fillAfter keeps the view drawn off its slot, but its visibility is unchanged, so
                // it still takes up layout space and is re-enabled at the end.
                `object`.fillAfter = true

                `object`.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        view?.isEnabled = false
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        view?.isEnabled = true
                        // Fires after the slide ends, as in postMoveY1.
                        if (simpleBooleanCallBack != null) {
                            simpleBooleanCallBack.onOk(true)
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
                view?.startAnimation(`object`)
            }
        })
    }

}
