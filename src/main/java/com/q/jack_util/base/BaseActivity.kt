/*
 * A base activity that builds each screen from the layout id in the subclass's BindLayout
 * annotation. It finds the shared toolbar and status-bar views by id, binds ButterKnife, and
 * registers with the event bus. onCreate runs a fixed sequence: inflate, initTitle, initView,
 * getData, then bus registration. onDestroy undoes the binding and the registration. Title,
 * status-bar, RecyclerView, toast and loading-dialog helpers pass these views on to
 * BaseMethod_Helper, ToastUtil and LoadingDialog.
 */
package com.q.jack_util.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.blankj.ALog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.q.jack_util.R
import com.q.jack_util.SystemBarHelper
import com.q.jack_util.ToastUtil
import com.q.jack_util.dialog.LoadingDialog
import com.q.jack_util.rxbus.Bus
import com.q.jack_util.rxbus.BusProvider
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity

abstract class BaseActivity : SwipeBackActivity(), IBaseActivity {

    var mView: View? = null
    var mBase_Title: TextView? = null
    var mBase_Title2: TextView? = null
    var mBase_Title3: TextView? = null
    var mStateBar: TextView? = null
    var mBase_back: TextView? = null
    var mBase_Rl: RelativeLayout? = null
    var mBase_AppBar: AppBarLayout? = null
    /**
     * Volatile, so the true written in onDestroy is visible to reads on other threads.
     */
    @Volatile
    var mIsOndestory: Boolean = false
    var mIsPause: Boolean = false
    val TAG: String
    var mContext: BaseActivity? = null
    var mStatusBarHeight: Int = 0
    var mIsFirst = true
    var mLoadDialog: LoadingDialog? = null
    var mUnbinder: Unbinder? = null
    var isSetBar = true
    var bus: Bus? = null

    init {
        // Takes the runtime subclass's simple name, so a subclass LoginActivity logs as
        // "LoginActivity".
        TAG = this.javaClass.simpleName
        // The bus is fetched at construction, before onCreate, and is null-checked at both
        // register and unregister.
        bus = BusProvider.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // Swipe-back starts disabled; a subclass can enable it after calling super.onCreate.
        setSwipeBackEnable(false)
        //状态栏字体变黑
        BaseMethod_Helper.setStateBarTextLightColor(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Inflated with no parent, and the result is kept in mView because initTitle looks up all
        // toolbar views from this root.
        mView = LayoutInflater.from(this).inflate(bindLayout(), null)
        setContentView(mView!!)
        // Runs before initView, so subclasses already have the toolbar fields and
        // ButterKnife-bound views when they set up their own views.
        initTitle()
        initView(savedInstanceState)
        getData()
        // Registration comes last, after views and data loading are set up.
        if (bus != null) {
            bus!!.register(this)
        }
    }

    override fun bindLayout(): Int {
        // A subclass without @BindLayout gets 0 here, so it must override bindLayout to supply a
        // layout.
        val layout = javaClass.getAnnotation(BindLayout::class.java)
        return layout?.value ?: 0
    }

    override fun onDestroy() {
        // Set before super.onDestroy, so any check made during teardown already sees true.
        mIsOndestory = true
        super.onDestroy()
        if (mUnbinder != null) {
            mUnbinder!!.unbind()
        }
        if (bus != null) {
            bus!!.unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        mIsPause = false
        ALog.e("我回到了:" + TAG + ".class")
    }

    override fun onPause() {
        super.onPause()
        mIsPause = true
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    private fun initTitle() {
        mStatusBarHeight = SystemBarHelper.getStatusBarHeight(this)
        mLoadDialog = LoadingDialog(this)
        // Each lookup is cast to a nullable type; a layout without one of these ids leaves that
        // field null, and the helpers receive null.
        mBase_Rl = mView?.findViewById(R.id.toolbar) as RelativeLayout?
        mBase_AppBar = mView?.findViewById(R.id.appbar) as AppBarLayout?
        mBase_Title = mView?.findViewById(R.id.title1) as TextView?      //主标题
        mBase_Title2 = mView?.findViewById(R.id.tv_title2) as TextView? // 附加标题
        mBase_Title3 = mView?.findViewById(R.id.tv_title3) as TextView?
        //附加标题
        mBase_back = mView?.findViewById(R.id.ib_back) as TextView?
        mStateBar = mView?.findViewById(R.id.v_statebar_view) as TextView?
        mView?.apply {
            setBackgroundResource(R.color.background)
            // Binds against the inflated root; the returned Unbinder is released in onDestroy.
            mUnbinder = ButterKnife.bind(this@BaseActivity, this)
            // Depends on mStatusBarHeight, which is computed at the top of this method, so that
            // line must stay first.
            setStateBar(isSetBar)
            setStateBarColorWhite(true)
        }
        // The back view simply finishes the activity.
        mBase_back?.setOnClickListener { finish() }
    }

    fun setBackGone(`is`: Boolean) {
        mBase_back?.visibility = if (`is`) View.GONE else View.VISIBLE
    }

    /**
     * 设置标题
     */
    fun settitleText(title: String?, title2: String?) {
        BaseMethod_Helper.settitleText(mBase_Title, mBase_Title2, title, title2)
    }

    /**
     * @param resId title2的左icon
     * @param resId2 title2的右icon
     */
    fun setTitle2Image(resId: Int, resId2: Int) {
        BaseMethod_Helper.setTitle2Image(mContext, mBase_Title2, mBase_Title3, resId, resId2)
    }

    fun bindRecycleview(rcv: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        BaseMethod_Helper.bindRecycleview_Default(rcv, adapter)
    }

    fun bindRecycleview(rcv: RecyclerView, adapter: BaseQuickAdapter<*, *>, manager: RecyclerView.LayoutManager) {
        BaseMethod_Helper.bindRecycleview(rcv, adapter, manager)
    }

    /**
     * @param isWhite 通知时状态栏图标变白色，标题变白色。
     */
    fun setStateBarColorWhite(isWhite: Boolean) {
        BaseMethod_Helper.setStateBarWhite(isWhite, mBase_AppBar, mBase_Title, mBase_Title2, mBase_Title3)
    }

    /**
     * 设置状态栏
     * 并且显示通知栏
     */
    fun setStateBar(isSetBar: Boolean) {
        // Stores the flag so that isSetBar reflects the most recent call.
        this.isSetBar = isSetBar
        BaseMethod_Helper.setStateBar(mStateBar, this.isSetBar, mStatusBarHeight)
    }


    fun toastShort(string: String) {
        ToastUtil.Short(string)
    }

    fun toastLong(string: String) {
        ToastUtil.Long(string)
    }


    fun setNaviBarColr(i: Int) {
        // Window.navigationBarColor exists only from API 21; i is a color resource id resolved
        // through ContextCompat.
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = ContextCompat.getColor(this, i)
        }
    }

    fun showProgress() {
        // Default text is "加载中..", and the dialog is cancelable.
        showProgress("加载中..", true)
    }

    fun hideProgress() {
        if (mLoadDialog != null)
            mLoadDialog!!.cancel()
    }

    fun showProgress(text: String, isCancel: Boolean) {
        // Both calls are skipped when mLoadDialog is null, which happens only before initTitle has
        // run.
        mLoadDialog?.show(text)
        mLoadDialog?.back_able(isCancel)
    }

}
