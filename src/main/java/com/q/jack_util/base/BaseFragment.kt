/*
 * Base fragment that builds a screen from the layout id in its @BindLayout annotation. It finds a
 * shared set of title, status-bar, list and refresh views by fixed ids, binds ButterKnife, and
 * applies the default status-bar styling, handing styling and list setup to BaseMethod_Helper.
 * Lifecycle order matters: onAttach captures the host BaseActivity and a loading dialog,
 * onCreateView inflates the layout and runs initTitle, and onActivityCreated calls initView with
 * the arguments Bundle, then calls getData and initClick 350 ms later. onDestroyView sets
 * isDestory, and that delayed task checks it, so the task does nothing once the view is gone.
 */
package com.q.jack_util.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.Unbinder

import com.blankj.ALog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.q.jack_util.R
import com.q.jack_util.SystemBarHelper
import com.q.jack_util.dialog.LoadingDialog
import com.q.jack_util.rxbus.Bus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.nohttp.rest.Request

import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment

/**
 * 基础Fragment
 */

abstract class BaseFragment
    : SwipeBackFragment(), IBaseFragment {
    //用于打日志的当前Fragment名称
    var mClassTag: String? = null

    //布局View
    var mView: View? = null

    //状态栏view
    var mStateBar: TextView? = null

    // Request cancelled in onDestroyView when a subclass has stored one here.
    var mRequest: Request<*>? = null
    //是否已被销毁
    var isDestory = false

    // Set to this in onActivityCreated; the delayed task checks it for null before doing any work.
    var mFragment: BaseFragment? = null

    // Plain white view created in onCreateView; the delayed task and onDestroyView both remove it
    // from mView's parent.
    var mEmptyView: View? = null
    //ButterKnife
    var mUnbinder: Unbinder? = null

    //事件总线
    var bus: Bus? = null

    //统一标题
    var mBase_AppBar: AppBarLayout? = null
    var mBase_Title: TextView? = null
    var mBase_Title2: TextView? = null
    var mBase_Title3: TextView? = null
    var mBase_Title4: TextView? = null
    var mBase_back: TextView? = null
    var mBase_Rl: RelativeLayout? = null
    var mBaseRecycleView: RecyclerView? = null
    //刷新加载
    var mBaseSmartRefreshLayout: SmartRefreshLayout? = null

    //携带数据
    var mBundle = Bundle()

    // Host captured in onAttach; the toast helpers do nothing while it is null.
    var mActivity: BaseActivity? = null
    //状态栏高度
    var mStatusBarHeight: Int = 0
    //首次进入标志
    var mIsFirst = true

    // Created in onAttach from the host Activity, so showProgress and hideProgress do nothing
    // before attach.
    protected var mDialog: LoadingDialog?=null
    /**
     * 是否显示状态栏
     */
    protected var isSetBar = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity; any other Activity throws ClassCastException here.
        mActivity = context as BaseActivity
        mDialog = LoadingDialog(context as Activity)
    }

    // Hides the keyboard whenever Fragmentation reports that this fragment has become invisible.
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        hideSoftInput()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mClassTag = this.javaClass.simpleName
        // Reset so that a view recreated after onDestroyView lets its new delayed task run again.
        isDestory = false

        // attachToRoot is false because the fragment manager adds the returned view itself.
        mView = inflater.inflate(bindLayout(), container, false)
        //初始化标题
        initTitle()

        mEmptyView= View(mActivity)
        mEmptyView?.setBackgroundResource(R.color.white)
        (mView?.parent as? ViewGroup)?.addView(mEmptyView)

        // With @BackEnable(true) the swipe-back wrapper is returned instead, so mView becomes a
        // child of that wrapper.
        if (isSwipeBack())
            return attachToSwipeBack(mView)

        return mView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mFragment = this
        // initView receives the arguments Bundle, or an empty one, which initTitle stored during
        // onCreateView.
        initView(mBundle)
        // Registers only if a subclass assigned bus before this point; onDestroyView unregisters
        // it.
        if (bus != null) bus?.register(this)

        // getData and initClick run 350 ms later on the current looper, not right away, so
        // subclasses must not expect click listeners or data straight after initView.
        Handler().postDelayed(object : Runnable {

            override fun run() {
                // Skips the work if the view was destroyed or the fragment detached during those
                // 350 ms.
                if (mFragment == null
                        || isDestory
                        || isDetached )
                    return

                getData()
                initClick()
                (mView?.parent as? ViewGroup)?.removeView(mEmptyView)
            }
        }, 350)

    }
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
    }
    // Subclasses must carry @BindLayout; without it getAnnotation returns null and reading value
    // throws.
    override fun bindLayout(): Int {
        /*绑定layout id*/
        return javaClass.getAnnotation(BindLayout::class.java).value
    }

    override fun initClick() {}


    // Swipe-back stays off unless the class has @BackEnable with value true.
    override fun isSwipeBack(): Boolean {
        return if (javaClass.getAnnotation(BackEnable::class.java) != null)
            javaClass.getAnnotation(BackEnable::class.java).value
        else
            false
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        // Falls back to an empty Bundle so that initView never receives null.
        mBundle = if (arguments == null) Bundle() else arguments!!
        mStatusBarHeight = SystemBarHelper.getStatusBarHeight(mActivity)

        // Each lookup yields null when the layout lacks that id, and the later uses of these
        // fields in this class are null-safe.
        if (mView != null) {
            mBase_Rl = mView?.findViewById(R.id.toolbar)
            mBase_AppBar = mView?.findViewById(R.id.appbar)
            mBase_Title = mView?.findViewById(R.id.title1)
            mBase_Title2 = mView?.findViewById(R.id.tv_title2)
            mBase_Title3 = mView?.findViewById(R.id.tv_title3)
            mBase_Title4 = mView?.findViewById(R.id.tv_title4)
            mBase_back = mView?.findViewById(R.id.ib_back)
            mStateBar = mView?.findViewById(R.id.v_statebar_view)
            mBaseRecycleView = mView?.findViewById(R.id.base_inc_rcv)
            mBaseSmartRefreshLayout = mView?.findViewById(R.id.base_refreshLayout)
        }
        // Uses isSetBar as it stands at this point, so a subclass that wants no status-bar spacer
        // must set it false before onCreateView; the bar colours default to the white style.
        if (null != mView) {
            mView?.setBackgroundResource(R.color.background)
            mUnbinder = ButterKnife.bind(this, mView!!)
            //默认有状态栏
            setStateBar(isSetBar)
            setStateBarColorWhite(true)
        }
        if (mBase_back != null) {
            // The back view pops this fragment off the Fragmentation stack.
            mBase_back?.setOnClickListener {
                pop()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // While the fragment is not added, such as during a replace, the hidden change is
        // swallowed and the superclass never sees it.
        val isReplacing = !isAdded
        if (isReplacing) return
        super.onHiddenChanged(hidden)
    }


    /**
     * 是否隐藏左上角的返回键
     *
     * @param back true为隐藏
     */
    fun setBackGone(back: Boolean) {
        if (mBase_back != null) mBase_back?.visibility = if (back) View.GONE else View.VISIBLE
    }

    /**
     * 设置标题内容
     *
     * @param str  标题名
     * @param str2 标题2名
     */
    fun settitleText(str: String?, str2: String?) {
        BaseMethod_Helper.settitleText(mBase_Title, mBase_Title2, str, str2)
    }

    /**
     * 右上角标题2和标题3的图片
     *
     * @param res  标题2的图片
     * @param res2 标题3的图片
     */
    fun setTitle2Image(res: Int, res2: Int) {
        BaseMethod_Helper.setTitle2Image(mActivity, mBase_Title2, mBase_Title3, res, res2)
    }


    /**
     * 绑定Recycleview_Default
     *
     * @param mAdapter 适配器
     */
    fun bindRecycleview(mRcvNostart: RecyclerView?, mAdapter: BaseQuickAdapter<*, *>) {
        BaseMethod_Helper.bindRecycleview_Default(mRcvNostart, mAdapter)
    }

    /**
     * 绑定Recycleview,使用指定的LayoutManager
     */
    open fun bindRecycleview(mRcvNostart: RecyclerView?, mAdapter: BaseQuickAdapter<*, *>?, manager: RecyclerView.LayoutManager?) {
        BaseMethod_Helper.bindRecycleview(mRcvNostart, mAdapter, manager)
    }

    fun setStateBarColorWhite(isWhite: Boolean) {
        BaseMethod_Helper.setStateBarWhite(isWhite, mBase_AppBar, mBase_Title, mBase_Title2, mBase_Title3)
    }

    /**
     * 设置是否显示状态栏
     *
     * @param ids 是否显示
     */
    fun setStateBar(ids: Boolean) {
        // Stored so that initTitle reuses the choice if the view is recreated.
        isSetBar = ids
        BaseMethod_Helper.setStateBar(mStateBar, isSetBar, mStatusBarHeight)
    }

    fun toastShort(string: String) {
        if (mActivity != null)
            mActivity?.toastShort(string)
    }

    fun toastLong(string: String) {
        if (null != mActivity)
            mActivity?.toastLong(string)
    }


    override fun onDestroyView() {
        (mView?.parent  as? ViewGroup)?.removeView(mEmptyView)
        // Set before the rest of the teardown so that the pending delayed task from
        // onActivityCreated returns early.
        isDestory = true
        super.onDestroyView()
        // Cancels any request still held in mRequest, then releases ButterKnife and the bus
        // registration.
        if (null != mRequest) mRequest?.cancel()
        if (null != mUnbinder) mUnbinder?.unbind()
        if (null != bus) bus?.unregister(this)
        hideSoftInput()
    }

    /**
     * 隐藏Fragmentation2的软键盘
     */
    fun hideInput() {
        // Calls the superclass version directly, bypassing any subclass override of hideSoftInput.
        super.hideSoftInput()
    }

    override fun onResume() {
        super.onResume()
        ALog.e("Onresume方法:" + mClassTag)
        //隐藏软键盘
        hideSoftInput()

    }


    fun showProgress() {
        showProgress("加载中..", true)
    }

    fun hideProgress() {
        mDialog?.cancel()
    }

    // isCancel is passed to the dialog's back_able; the no-argument overload uses true.
    fun showProgress(notice: String, isCancel: Boolean) {
        mDialog?.show(notice)
        mDialog?.back_able(isCancel)
    }

    // Starts the fragment from the host's top fragment rather than from this one, and does nothing
    // when there is no top fragment or it is not a SupportFragment.
    fun baseStart(fragment: BaseFragment) {
        (mActivity?.topFragment as? SupportFragment)?.start(fragment)
    }
}
