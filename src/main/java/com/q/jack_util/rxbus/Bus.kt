package com.q.jack_util.rxbus

import java.util.Collections

/**
 * 事件总线：登记页面(订阅者)，页面销毁时注销
 */
class Bus {
    private val subscribers = Collections.synchronizedSet(LinkedHashSet<Any>())

    fun register(subscriber: Any) {
        subscribers.add(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }
}
