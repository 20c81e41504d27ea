package com.q.jack_util.kotlin

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * lazy 扩展
 */
private class Lazy<in T, V : Any>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    /** 惰性委托容器 */
    private var value: Any = EMPTY
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // EMPTY marks the not-yet-computed state; V is non-null, so a stored value never equals it
        // and later reads skip initializer.
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    private object EMPTY /** 占位空对象 */
}
