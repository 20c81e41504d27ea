/*
 * A top-anchored dialog lists an adapter's items and, while it is open, borrows a caller's screen
 * layout view into its own container. bindView must run first, because setData throws when no
 * bound view is set. show moves the screen view into the dialog and starts the enter animations.
 * dismiss only starts the exit animations; their end calls superDismiss, which returns the screen
 * view to its old parent and really closes the dialog. The companion function switches between
 * several of these dialogs so that at most one stays open.
 */
package com.cy.decorate.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.tools.ScreenUtils
import com.q.jack_util.KeyBoradUtil
import com.q.common_code.util.SimpleAnimationUtil
import com.q.jack_util.R
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BaseMethod_Helper
import com.q.jack_util.callback.SimpleBooleanCallBack
import com.q.jack_util.dialog.Super_AlertDialog

class Dialog_Screen_Shop(
    mActivity: BaseActivity?,
    mAdapter: BaseQuickAdapter<*, *>?
) : Super_AlertDialog(R.style.Theme_Dialog_From_Top, com.jack.ma.decorate.R.layout.dialog_gushi, null, mActivity) {
    private var mRecyclerView: RecyclerView? = null
    var mAdapter: BaseQuickAdapter<*, *>? = null
    private var mBg: View? = null
    private var mDialogFather: ViewGroup? = null
    private var mTopAnimView: CardView? = null
    private var mAlphaView: View? = null
    private var mScreenView: View? = null
    var mIsHor = false
    private var mOldFather: ViewGroup? = null
    /**
     * Top padding for the dialog root, applied in show and computed in bindView once the top view
     * has been laid out.
     */
    private var mMarTopLegth = 0
    /**
     * Set by dissMissAndShow so that the replaced dismiss listener opens the next dialog once,
     * then clears itself.
     */
    var mIsClickDismiss = false

    @JvmField
    var mBindView: View? = null
    private var mExtraHeight = 0

    init {
        this.mAdapter = mAdapter
        mBindView = null
    }

    fun bindView(
        isHor: Boolean,
        view: View?,
        extraHeight: Int,
        mScreenLayout: View?,
        screenTopView: View?
    ) {
        mBindView = view
        mIsHor = isHor
        mExtraHeight = extraHeight
        mScreenView = mScreenLayout
        // Deferred with post so that bottom is measured; e.g. bottom 300, status bar 60, extra 10
        // gives 250. If show runs before this block, the padding stays 0.
        screenTopView?.post {
            mMarTopLegth = screenTopView.bottom - ScreenUtils
                .getStatusBarHeight(mActivity) + mExtraHeight
        }
    }

    override fun setData() {
        if (mBindView == null) {
            throw NullPointerException()
        }
        setWindows(1f, 1f, Gravity.CENTER)
        initView()
        // A horizontal setup uses a single-column list; otherwise items are laid out in a grid of
        // 3.
        BaseMethod_Helper.bindRecycleview(
            mRecyclerView, mAdapter, if (mIsHor) LinearLayoutManager(mActivity) else GridLayoutManager(
                mActivity, 3
            )
        )
    }

    private fun initView() {
        mBg = findViewById(com.jack.ma.decorate.R.id.fl_bg)
        mDialogFather = findViewById(com.jack.ma.decorate.R.id.ll_dialog_father)
        mRecyclerView = findViewById(com.jack.ma.decorate.R.id.rcv_dialog_coupon)
        mAlphaView = findViewById(com.jack.ma.decorate.R.id.v_gushi_bg)
        mTopAnimView = findViewById(com.jack.ma.decorate.R.id.cv_gushi)
        // Taps on the root or the dimmed backdrop go through the animated dismiss, not an
        // immediate close.
        mView?.setOnClickListener { dismiss() }
        mAlphaView?.setOnClickListener { dismiss() }
        // dissMissAndShow may replace this listener with its own, which also clears the selection.
        setOnDismissListener { mBindView?.isSelected = false }
    }

    override fun show() {
        // Calling show on an open dialog toggles it closed instead.
        if (isShowing) {
            dismiss()
            return
        }
        KeyBoradUtil.closeKey(mActivity)
        super.show()
        showAnim()
        mBindView?.isSelected = true
        mView?.setPadding(0, mMarTopLegth, 0, 0)
        // Move the screen view from its original parent into the dialog while it is shown
        mOldFather = mScreenView?.getParent() as ViewGroup?
        if (mOldFather != null && mOldFather != mDialogFather) {
            if (mDialogFather != null) {
                val layoutParams = mDialogFather!!.layoutParams
                if (layoutParams != null) {
                    layoutParams.height = mScreenView?.height ?: 0
                }
                mDialogFather!!.layoutParams = layoutParams
            }
            mOldFather?.removeView(mScreenView)
            mDialogFather?.addView(mScreenView)
        }
    }

    private fun showAnim() {
        // Fade and slide run at once. Each completion re-enables all four views, because exitAmin
        // disabled them.
        SimpleAnimationUtil.fadeIn(mAlphaView, 0f, 1f, 400, object : SimpleBooleanCallBack {
            override fun onOk(z: Boolean) {
                mAlphaView?.visibility = View.VISIBLE
                mAlphaView?.clearAnimation()
                mAlphaView?.isEnabled = true
                mView?.isEnabled = true
                mScreenView?.isEnabled = true
                mTopAnimView?.isEnabled = true
            }
        })
        mTopAnimView?.visibility = View.INVISIBLE
        SimpleAnimationUtil.postMoveY1(mTopAnimView, 350, object : SimpleBooleanCallBack {
            override fun onOk(z: Boolean) {
                mTopAnimView?.visibility = View.VISIBLE
                mTopAnimView?.clearAnimation()
                mAlphaView?.isEnabled = true
                mView?.isEnabled = true
                mScreenView?.isEnabled = true
                mTopAnimView?.isEnabled = true
            }
        })
    }

    private fun exitAmin() {
        // Views are disabled during the exit so taps cannot start another dismiss. The real close
        // waits for the slide to finish.
        mAlphaView?.isEnabled = false
        mView?.isEnabled = false
        mScreenView?.isEnabled = false
        mTopAnimView?.isEnabled = false
        SimpleAnimationUtil.fadeOut(mAlphaView, 300, true, object : SimpleBooleanCallBack {
            override fun onOk(z: Boolean) {}
        })
        SimpleAnimationUtil.postMoveY2(mTopAnimView, 300, object : SimpleBooleanCallBack {
            override fun onOk(z: Boolean) {
                superDismiss()
                mAlphaView?.clearAnimation()
                mTopAnimView?.clearAnimation()
            }
        })
    }

    /**
     * Any dismiss becomes animated; superDismiss is the immediate path.
     */
    override fun dismiss() {
        exitAmin()
    }

    fun superDismiss() {
        // The screen view goes back to its old parent before the close; ViewGroup.addView without
        // an index appends it as the last child.
        if (mScreenView?.parent != null && mScreenView?.parent == mDialogFather) {
            mDialogFather?.removeView(mScreenView)
            mOldFather?.addView(mScreenView)
        }
        super.dismiss()
        mAlphaView?.visibility = View.GONE
        mTopAnimView?.visibility = View.GONE
    }

    companion object {
        /**
         * If showDialog is open, it is closed (toggle). Otherwise the first other open dialog is
         * closed immediately, and its dismiss listener then opens showDialog. If none is open,
         * showDialog is shown directly.
         */
        fun dissMissAndShow(showDialog: Dialog_Screen_Shop?, vararg value: Dialog_Screen_Shop) {
            if (showDialog != null && showDialog.isShowing) {
                showDialog.dismiss()
                return
            }
            for (shop in value) {
                if (shop != null) {
                    if (shop.isShowing && shop != showDialog) {
                        shop.mIsClickDismiss = true
                        shop.setOnDismissListener {
                            shop.mBindView?.isSelected = false
                            if (shop.mIsClickDismiss) {
                                shop.mIsClickDismiss = false
                                showDialog?.show()
                            }
                        }
                        shop.superDismiss()
                        return
                    }
                }
            }
            if (showDialog != null) {
                showDialog.show()
            }
        }
    }
}
