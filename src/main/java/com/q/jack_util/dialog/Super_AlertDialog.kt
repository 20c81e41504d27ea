/*
 * Base for dialogs that inflate a given layout, bind it with ButterKnife and then hand off to the
 * subclass's setData. onCreate runs in a fixed order: inflate and set the content, bind, make the
 * dialog cancelable, size the window to 80% width centred, then call setData, which may resize it
 * again. When outside-touch cancel is on, tapping the root view dismisses the dialog, while its
 * first child is made clickable so taps on the content itself do not close it. show hides the
 * keyboard before showing. dismiss closes the keyboard at once and delays the real dismiss by
 * mDismissTime.
 */
package com.q.jack_util.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.chad.library.adapter.base.BaseQuickAdapter
import com.q.jack_util.KeyBoradUtil

/**
 * A null activity throws here, because the base dialog is built from it.
 */
abstract class Super_AlertDialog(
    themeResId: Int,
    protected var mLayoutId: Int,
    protected var mFragment: Fragment?,
    protected var mActivity: Activity?,
) : AlertDialog(mActivity!!, themeResId) {
    protected var mView: View? = null

    /**
     * Delay in milliseconds before the real dismiss runs.
     */
    protected var mDismissTime: Long = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mView = View.inflate(context, mLayoutId, null)
        setContentView(mView)
        mView?.let { ButterKnife.bind(this, it) }
        // Called after mView is set, so the override below attaches the root tap listener.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setWindows(0.8f, 0f, Gravity.CENTER)
        setData()
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        if (mView != null) {
            // With cancel false the listener is removed, so taps on the root do nothing.
            mView!!.setOnClickListener (if(!cancel) null else object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })

            if (mView is ViewGroup) {
                if ((mView as ViewGroup).childCount > 0) {
                    val childAt = (mView as ViewGroup).getChildAt(0)
                    // A clickable child consumes its own taps, so only taps on the root area
                    // outside it dismiss.
                    childAt.isClickable = true
                }
            }
        }
    }


    /**
     * 设置窗口
     */
    protected open fun setWindows(width: Float, height: Float, gravity: Int) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = wm.defaultDisplay
        val dm = DisplayMetrics()
        defaultDisplay.getMetrics(dm)
        val window = window
        val p = window.attributes
        // -2 is WRAP_CONTENT, and a fraction of 0 keeps it. Example: width = 0.8 on a screen 1080 px
        // wide gives 864 px.
        p.width = -2
        p.height = -2
        if (width != 0f) {
            p.width = (dm.widthPixels * width).toInt()
        }
        if (height != 0f) {
            p.height = (dm.heightPixels * height).toInt()
        }
        p.gravity = gravity
        window.attributes = p
    }


    protected fun bindRecycleview(
        mRcvNostart: RecyclerView,
        mAdapter: BaseQuickAdapter<*, *>
    ) {
        mRcvNostart.layoutManager =
            LinearLayoutManager(mRcvNostart.context)
        // The layout manager is set first so the adapter binds to a ready RecyclerView.
        mAdapter.bindToRecyclerView(mRcvNostart)
        mAdapter.isUseEmpty(true)
        mRcvNostart.adapter = mAdapter
    }

    /**
     * 设置数据
     */
    protected abstract fun setData()
    override fun show() {
        // Hides any keyboard open in the activity before the dialog takes focus.
        KeyBoradUtil.hideSoftInput(mActivity)
        super.show()
        //设置软键盘动不动起来
        window!!.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
    }

    override fun dismiss() {
        // The Handler uses the calling thread's looper. The keyboard is closed at once, about 100
        // ms before the window actually goes away.
        Handler().postDelayed({ super@Super_AlertDialog.dismiss() }, mDismissTime)
        KeyBoradUtil.closeInDialog(mActivity, this)
    }


}
