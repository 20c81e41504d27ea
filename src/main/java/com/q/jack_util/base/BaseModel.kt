/*
 * Keeps a weak link to its fragment and returns the fragment, or its activity, only while the
 * fragment is still referenced and not destroyed.
 */
package com.q.jack_util.base

import java.lang.ref.WeakReference

abstract class BaseModel<T :BaseFragment>:IBaseModel<T> {
    protected var mFragmentReference: WeakReference<T>? = null
    fun  mFragment():T?{
        return if(mFragmentReference?.get()!=null ){
            // A fragment flagged isDestory yields null just like a collected one.
            if (mFragmentReference?.get()?.isDestory?:throw NullPointerException())null else mFragmentReference?.get()
        }else{
            null
        }

    }
    fun mActivity(): BaseActivity? {
        val fragment = mFragment()
        return fragment?.mActivity
    }
    override fun setFragment(fragment: T): IBaseModel<T> {
        this.mFragmentReference = WeakReference(fragment)
        return this
    }
}
