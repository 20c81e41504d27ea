/*
 * Stateless helpers that BaseFragment uses to style its shared title bar and status-bar spacer,
 * and to attach BaseQuickAdapter lists to a RecyclerView. Each helper takes possibly-null views as
 * arguments, and most of them skip any view that is null, so callers can pass views that their
 * layout lacks.
 */
package com.q.jack_util.base

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.q.jack_util.R
import com.q.jack_util.SystemBarHelper

/**
 * 基础类的帮助方法
 *
 */

object BaseMethod_Helper {

    /**
     * 设置状态栏字体为黑色
     *
     * @param baseActivity 状态栏所在的Activity
     */
    fun setStateBarTextLightColor(baseActivity: BaseActivity?) {
        // On API 23 and above this assigns the flag, replacing any other system UI visibility
        // flags already set on the decor view; below API 23 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果状态栏背景用白色就加这句然后状态栏字体颜色也是黑色的
            baseActivity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 状态栏白色
     */
    fun setStateBarWhite(StateBar: Boolean, mBase_AppBar: AppBarLayout?, mBase_Title: TextView?, mBase_Title2: TextView?, mBase_Title3: TextView?) {
        // true gives the white bottom-shape background with black text, false gives the theme
        // colour with white text; title4 and the back view are left unchanged.
        if (mBase_AppBar == null) return
        val bg_res = if (StateBar) R.drawable.shape_white_bottom_view else R.color.theme_color
        val textcolors = if (StateBar) R.color.textcolor_black_1 else R.color.white
        val textcolor = ContextCompat.getColor(mBase_AppBar.context, textcolors)
        mBase_AppBar.setBackgroundResource(bg_res)
        mBase_Title?.setTextColor(textcolor)
        mBase_Title2?.setTextColor(textcolor)
        mBase_Title3?.setTextColor(textcolor)
    }

    fun settitleText(mBase_Title: TextView?, mBase_Title2: TextView?, str: String?, str2: String?) {
        if (mBase_Title != null) {
            mBase_Title.text = str
        }
        if (mBase_Title != null) {
            // Title1 is marked selected, which a marquee ellipsize set in the layout needs in
            // order to scroll.
            mBase_Title.isSelected = true
        }
        if (mBase_Title2 != null) {
            mBase_Title2.text = str2
        }
    }

    fun bindRecycleview_Default(mRcvNostart: RecyclerView?, mAdapter: (BaseQuickAdapter<*, *>)?) {
        if (mRcvNostart != null) {
            // Always a vertical LinearLayoutManager, replacing any manager already set.
            mRcvNostart.layoutManager = LinearLayoutManager(mRcvNostart.context)
        }
        if (mAdapter != null) {
            // Unlike bindRecycleview, this default path also turns on the adapter's load
            // animation.
            mAdapter.openLoadAnimation()
            mAdapter.bindToRecyclerView(mRcvNostart)
            // The shared empty_view layout shows while the adapter has no data, which
            // isUseEmpty(true) enables.
            mAdapter.setEmptyView(R.layout.empty_view, mRcvNostart as ViewGroup?)
            mAdapter.isUseEmpty(true)
            mRcvNostart?.adapter = mAdapter
        }
    }

    /**
     * 绑定recycleview
     */
    fun bindRecycleview(mRcvNostart: RecyclerView?, mAdapter: (BaseQuickAdapter<*, *>)?, manager: RecyclerView.LayoutManager?) {
        // A null manager is passed straight through to the RecyclerView.
        mRcvNostart?.layoutManager = manager
        if (mAdapter != null) {
            mAdapter.bindToRecyclerView(mRcvNostart)
            mAdapter.setEmptyView(R.layout.empty_view, mRcvNostart as ViewGroup?)
            mAdapter.isUseEmpty(true)
            mRcvNostart?.adapter = mAdapter
        }
    }

    fun setStateBar(statebar: TextView?, isshow: Boolean, height: Int) {
        statebar?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The spacer must sit in a LinearLayout, or this cast throws; below API 19 nothing
                // is changed.
                val parms = statebar.layoutParams as LinearLayout.LayoutParams
                // Example: isshow false gives height 0, so the spacer collapses; isshow true gives
                // the status-bar height passed in.
                parms.height = if (!isshow)
                    0
                else
                    height
                if (isshow) {
                    val win = (statebar.context as? Activity)?.window
                    if (null != win) {
                        // The window is made immersive only when the spacer is shown and its
                        // context is an Activity; the second argument differs below API 23.
                        SystemBarHelper.immersiveStatusBar(
                                (statebar.context as? Activity)?.window,
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 0f else 0.6f)
                    }
                }
                statebar.layoutParams = parms
            }
        }
    }

    fun setTitle2Image(mActivity: Context?, mBase_Title2: TextView?, mBase_Title3: TextView?, res: Int, res2: Int) {
        if (mActivity == null) return
        // A resource id of 0 means no icon.
        if (res != 0) {
            val icon = ContextCompat.getDrawable(mActivity, res)
            // Bounds are set by hand because setCompoundDrawables draws nothing for a drawable
            // whose bounds are empty.
            icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
            mBase_Title2?.setCompoundDrawables(null, null, icon, null)
            mBase_Title2?.visibility = View.VISIBLE
        } else {
            // Example: res 0 with empty title2 text hides title2, but with text such as Edit its
            // visibility is left as it was, whereas title3 below is made visible in that case.
            if (mBase_Title2?.text.toString().isEmpty()) {
                mBase_Title2?.visibility = View.GONE
            }
        }
        if (res2 != 0) {
            val icon2 = ContextCompat.getDrawable(mActivity, res2)
            icon2?.setBounds(0, 0, icon2.minimumWidth, icon2.minimumHeight)
            mBase_Title3?.setCompoundDrawables(null, null, icon2, null)
            mBase_Title3?.visibility = View.VISIBLE
        } else
            if (mBase_Title3?.text.toString().isEmpty())
                mBase_Title3?.visibility = View.GONE
            else
                mBase_Title3?.visibility = View.VISIBLE
    }


}
