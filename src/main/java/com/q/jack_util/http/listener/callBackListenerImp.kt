/*
 * Wraps a caller's HttpListener and forwards each callback to it only while the page that started
 * the request is still alive, holding that page through weak references. In activity mode only the
 * activity is checked; otherwise the fragment is checked too. onStart shows the loading dialog and
 * onFinish closes it. Back-key dismissal is turned off in the constructor and restored at finish
 * only if the dialog was cancelable at first. Once a page check fails, both references are
 * cleared, so later callbacks for this request are dropped.
 */
package com.q.jack_util.http.listener

import android.app.Activity
import androidx.fragment.app.Fragment
import com.blankj.ALog
import com.q.jack_util.base.BaseActivity
import com.q.jack_util.base.BaseFragment
import com.q.jack_util.dialog.LoadingDialog
import java.lang.ref.WeakReference

//扩展的listener
class callBackListenerImp<T> : HttpListener<T> {
    private var mIsShowDialog = true
    private var mIsCanCancel = true
    private var mIsActivityMode = false
    private var mUrl: String? = null

    private var mActivityRef: WeakReference<Activity>? = null
    private var mFragmentRef: WeakReference<Fragment>? = null


    var mDialog: LoadingDialog? = null
    private var mResultListener: HttpListener<T>? = null

    /**
     * Leaves both references and the listener null, so isNoNull returns false and every forwarded
     * callback is dropped.
     */
    constructor() {

    }

    constructor(
            isActivityMode: Boolean,
            url: String?,
            activity: Activity?,
            fragment: Fragment?,
            isShowDialog: Boolean,
            loadingDialog: LoadingDialog?,
            listener: HttpListener<T>?
    ) {
        mIsActivityMode = isActivityMode
        mUrl = url
        mActivityRef = WeakReference<Activity>(activity)
        mFragmentRef = WeakReference<Fragment>(fragment)
        mDialog = loadingDialog
        // The dialog's own cancel setting is saved before back-key dismissal is disabled for the
        // length of the request.
        mIsCanCancel = mDialog?.getIsCancel()!!
        mDialog?.back_able(false)
        mIsShowDialog = isShowDialog
        mResultListener = listener

    }

    // true while the references, the listener and the page are still usable
    private fun isNoNull(): Boolean {

        val IsActivityRefNull = mActivityRef == null
        // In activity mode the fragment reference never counts as missing, so mode true with a
        // null fragment gives false here.
        val IsFragmentRefNull = (mFragmentRef == null) && (!mIsActivityMode)
        val IsNullCallBack = mResultListener == null

        if (!IsActivityRefNull && !IsFragmentRefNull && !IsNullCallBack) {
            val IsActivityNull = mActivityRef?.get() == null
            val IsActivityDestroyed = if (mActivityRef?.get() is BaseActivity) (mActivityRef?.get() as BaseActivity).mIsOndestory else false
            val IsFragmentNull = mFragmentRef?.get() == null && (!mIsActivityMode)
            val IsFragmentDestroyed = (if (mFragmentRef?.get() is BaseFragment) (mFragmentRef?.get() as BaseFragment).isDestory else false) && (!mIsActivityMode)
            if (!IsActivityNull && !IsActivityDestroyed && !IsFragmentNull && !IsFragmentDestroyed) {
                return true
            }
            ALog.e(javaClass.getSimpleName() + "\n" + "activity是否空:$IsActivityNull  "
                    + IsActivityDestroyed
                    + "\n" + "fragment是否空:$IsFragmentNull  "
                    + IsFragmentDestroyed
                    + "发生页面空指针或销毁")
            // With the references cleared, later calls fail at the reference check and take the
            // logging branch below.
            mFragmentRef = null
            mActivityRef = null

            return false
        }
        ALog.e(javaClass.getSimpleName() + "发生软引用或回调类空指针,请注意方法分activity和fragment两种\n" + IsActivityRefNull + "\n" + IsFragmentRefNull + "}\n" + IsNullCallBack)
        return false

    }


    override fun onStart(what: Int) {
        if (isNoNull()) {
            if (mIsShowDialog)
            //显示加载框
                mDialog?.show();
            mResultListener?.onStart(what)
        }
    }

    override fun onFinish(what: Int) {
        if (isNoNull()) {
            mResultListener?.onFinish(what)
        }
        // Runs even when the page check fails, so the dialog is closed for a destroyed page too.
        if (mDialog != null) {//加载合法性判断
            //重置为可返回关闭
            if (mIsShowDialog) {
                mDialog!!.cancel()
                if (mIsCanCancel)
                    mDialog!!.back_able(true)
            }
        }
    }


    override fun on_StateDefeated(response: T?) {
        if (isNoNull()) {
            mResultListener?.on_StateDefeated(response)
        }
    }

    override fun on_StateSuccess(url: String?, bean: T?) {
        if (isNoNull()) {
            // Passes the url given at construction, not the empty string that
            // HttpListener.onSucceed supplies.
            mResultListener?.on_StateSuccess(mUrl, bean)
        }
    }



}
