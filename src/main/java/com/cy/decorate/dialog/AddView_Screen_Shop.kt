/*
 * A drop-down panel that drops out of a bound view. It is inflated once, added as an extra child
 * of the fragment root's parent, and kept hidden until show is called. The list is bound after
 * layout, as a grid when mIsHorSize is above 1 and as a single column otherwise. show places the
 * panel under the bound view by top padding, then animates it in. hide either removes it at once
 * or animates it out. The companion switches between several panels, so at most the requested one
 * stays open.
 */
package com.cy.decorate.dialog

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jack.ma.decorate.R
import com.q.jack_util.KeyBoradUtil
import com.q.common_code.util.SimpleAnimationUtil
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.base.BaseMethod_Helper
import com.q.jack_util.callback.SimpleBooleanCallBack

/**
 * 下拉菜单 弹出层
 * [mIsHorSize] 大于1时为网格的列数, 否则为单列
 */
class AddView_Screen_Shop(
    var mIsHorSize: Int,
    var mFragment: BaseFragment?,
    var mBindView: View?,
    var mAdapter: BaseQuickAdapter<*, *>?,
) {
    /**
     * Read once at construction; later changes to mFragment do not update it.
     */
    var mActivity: BaseActivity? = mFragment?.mActivity

    /**
     * 父Parentview
     */
    var mView: View? = View.inflate(mActivity, R.layout.dialog_gushi2, null)

    /**
     * RecyclerView
     */
    private var mRecyclerView: androidx.recyclerview.widget.RecyclerView? = null

    /**
     * 半透明alpha
     */
    private var mAlphaView: View? = null

    /**
     * 下拉可变高度的父类
     */
    private var mTopAnimView: androidx.cardview.widget.CardView? = null

    /**
     * 关闭透明条的阻断
     */
    private var mFrontView: View? = null

    init {
        if (mView != null) {
            mRecyclerView = mView?.findViewById(R.id.rcv_dialog_coupon) as RecyclerView?
            mAlphaView = mView?.findViewById(R.id.v_gushi_bg) as View?
            mTopAnimView = mView?.findViewById(R.id.cv_gushi) as CardView?
            mFrontView = mView?.findViewById(R.id.v_front_view) as View?

            mFrontView?.setOnClickListener(object : View.OnClickListener {
                // An empty handler that consumes taps, so nothing underneath reacts while this
                // view is visible. It stays visible until the first show animation ends, and again
                // during each exit animation.
                override fun onClick(p0: View?) {

                }
            })
        }
        // A tap on the dimmed background closes the panel with animation.
        mAlphaView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                hide(true, null)
            }
        })
        mAlphaView?.visibility = View.GONE
        // The card starts INVISIBLE rather than GONE, so it keeps its place in the layout.
        mTopAnimView?.visibility = View.INVISIBLE
        mView?.visibility = View.GONE
        if (mFragment != null) {
            val view = mFragment?.mView
            if (view != null) {
                val parent = view.parent
                if (parent != null) {
                    // The panel is appended as the last child, so it is drawn after the fragment's
                    // root view.
                    val viewGroup = parent as ViewGroup
                    viewGroup.addView(mView)
                }
            }

        }

        // 等待view绘制结束后再绑定列表
        mRecyclerView?.post(object : Runnable {
            // Posted so the adapter is bound after the view is attached. For example, mIsHorSize 3
            // gives a three-column grid, while 1 or 0 gives a vertical list.
            override fun run() {
                var mLayoutManager: RecyclerView.LayoutManager?
                mLayoutManager = if (mIsHorSize > 1) {
                    GridLayoutManager(mActivity, mIsHorSize)
                } else {
                    LinearLayoutManager(mActivity)
                }
                BaseMethod_Helper.bindRecycleview(
                    mRecyclerView,
                    mAdapter,
                    mLayoutManager
                )
            }
        })


    }

    fun show() {
        if (mView != null) {
            // show acts as a toggle: when the panel is already visible, it closes with animation
            // instead.
            if (mView?.visibility == View.VISIBLE) {
                hide(true, null)
                return
            }
        }
        // 关闭键盘
        KeyBoradUtil.closeKey(mActivity)

        // 获取自己的信息,然后把自己移动到 父parent 的位置
        if (mBindView == null) return

        // 显示自己
        if (mView != null) mView?.visibility = View.VISIBLE

        // 设置选中
        mBindView?.isSelected = true

        // 获取位置
        val location = IntArray(2)
        mBindView?.getLocationInWindow(location)

        // Places the panel's content just under the bound view, overlapping it by 2 px. For
        // example, a view whose top is at 200 with height 120 gives a padding of 318.
        mView?.setPadding(0, location[1] + mBindView!!.height - 2, 0, 0)

        showAnim()
    }


    /**
     * listener  隐藏完成后的回调
     */
    fun hide(isAnim: Boolean, listener: SimpleBooleanCallBack?) {
        if (mBindView != null) mBindView!!.isSelected = false
        // Without animation, only the root is hidden, and the listener gets false. The animated
        // path also resets the child views and passes true.
        if (!isAnim) {
            mView?.visibility = View.GONE
            // 需要真正的执行 隐藏的操作
            if (listener != null) {
                listener.onOk(false)
            }
        } else {
            exitAmin(listener)
        }
    }

    /**
     * Returns true only when it closed a visible panel, so the caller can stop handling the back
     * press.
     */
    fun onBackPressed(): Boolean {
        if (isShowing) {
            hide(true, null)
            return true
        }
        return false
    }

    /**
     * Parentview 是否显示
     */
    val isShowing: Boolean
        get() = mView != null && mView?.visibility == View.VISIBLE

    private fun showAnim() {
        // The background fades in over 400 ms while the card moves over 350 ms. The tap blocker is
        // removed only after the move finishes.
        SimpleAnimationUtil.fadeIn(mAlphaView, 0.0f, 1.0f, 400L, object : SimpleBooleanCallBack {
            override fun onOk(data: Boolean) {
            }
        })
        SimpleAnimationUtil.postMoveY1(
            mTopAnimView,
            350,
            object : SimpleBooleanCallBack {
                override fun onOk(data: Boolean) {
                    mTopAnimView?.visibility = View.VISIBLE
                    mFrontView?.visibility = View.GONE
                }
            })
    }

    private fun exitAmin(callBack: SimpleBooleanCallBack?) {
        // The blocker is shown first, so taps are ignored during the exit. After the move, all
        // three views return to their initial hidden states.
        mFrontView?.visibility = View.VISIBLE
        SimpleAnimationUtil.fadeOut(mAlphaView, 300, true, object : SimpleBooleanCallBack {
            override fun onOk(data: Boolean) {
            }
        })
        SimpleAnimationUtil.postMoveY2(
            mTopAnimView,
            301,
            object : SimpleBooleanCallBack {
                override fun onOk(isGone: Boolean) {
                    mView?.visibility = View.GONE
                    mTopAnimView?.visibility = View.INVISIBLE
                    mAlphaView?.visibility = View.GONE
                    // 需要真正的执行 隐藏的操作
                    if (callBack != null) {
                        callBack.onOk(true)
                    }
                }
            })
    }


    companion object {
        /**
         * 是否为显示 ,
         * 如果当前是显示 即隐藏
         * 隐藏=> 显示,
         * showDialog是要显示的dialog
         */
        fun dissMissAndShow(
            showDialog: AddView_Screen_Shop?,
            vararg value: AddView_Screen_Shop?
        ) {
            if (showDialog != null) {
                // The requested panel toggles: if it is open, it closes and nothing else changes.
                if (showDialog.isShowing) {
                    showDialog.hide(true, null)
                    return
                }
            }

            // 隐藏其他正在显示的
            for (shop in value) {
                if (shop != null) {
                    if (shop.isShowing) {
                        // Other open panels are hidden at once, without animation, so only the
                        // requested one animates.
                        if (shop != showDialog) {
                            shop.hide(false, null)
                        }
                    }
                }
            }
            // With a null target, the call only closes the others.
            showDialog?.show()
        }
    }


}
