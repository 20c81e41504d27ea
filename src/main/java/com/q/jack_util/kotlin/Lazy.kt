package com.q.jack_util.kotlin

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 按id查找控件的可空委托，找不到时为null：val tv: TextView? by bindOptionalView(R.id.xx)
 * Dialog 在 setContentView 之后、Fragment 在 onCreateView 之后读取
 */
fun <V : View> Dialog.bindOptionalView(id: Int): ReadOnlyProperty<Dialog, V?> =
        Lazy { dialog: Dialog, _ -> dialog.findViewById<V>(id) }

fun <V : View> Fragment.bindOptionalView(id: Int): ReadOnlyProperty<Fragment, V?> =
        object : ReadOnlyProperty<Fragment, V?> {
            override fun getValue(thisRef: Fragment, property: KProperty<*>): V? =
                    thisRef.view?.findViewById<V>(id)
        }

/**
 * lazy 扩展
 */
private class Lazy<in T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    /** 惰性委托容器 */
    private var value: Any? = EMPTY
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // EMPTY marks the not-yet-computed state. A null result (view not there yet) is looked up
        // again on the next read; any other stored value is kept.
        if (value == EMPTY || value == null) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    private object EMPTY /** 占位空对象 */
}
