/*
 * Contract for fragment-bound models; setFragment returns the model so calls can be chained.
 */
package com.q.jack_util.base

interface IBaseModel<T : IBaseFragment> {
    /**
     * 初始化Fragment
     */
    fun setFragment(fragment: T): IBaseModel<T>
}
