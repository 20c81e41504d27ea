package com.q.jack_util.rxbus

/**
 * 全局唯一的 Bus
 */
object BusProvider {
    private val bus = Bus()

    @JvmStatic
    fun getInstance(): Bus = bus
}
