/*
 * Adds a model, built by setModel before the parent's onActivityCreated so that initView can use
 * mModel, and clears it in onDestroyView.
 */
package com.q.jack_util.base

import android.os.Bundle

abstract class BaseFragmentModel<T> : BaseFragment() {
    var mModel: T? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mModel = setModel()
        super.onActivityCreated(savedInstanceState)
    }

    abstract fun setModel(): T?

    override fun onDestroyView() {
        mModel=null
        super.onDestroyView()
    }
}
