/*
 * Java callers get static functions that take the layout as an argument, each forwarding to the
 * matching nullable-receiver extension.
 */
package com.q.jack_util

import com.scwang.smart.refresh.layout.SmartRefreshLayout

// Receiver-as-argument forms of the extensions in Helper_RecycleViewKt, and the pageNum property.
// Kept in their own file: in the same file they would compile to the same static methods.

fun getPageNum(layout: SmartRefreshLayout?): Int = layout.getPageNum()

fun setPageNum(layout: SmartRefreshLayout?, i: Int) = layout.setPageNum(i)

fun finishAll(layout: SmartRefreshLayout?) = layout.finishAll()

var SmartRefreshLayout?.pageNum: Int
    /**
     * JvmName makes the accessors compile to pageNum(layout) and pageNum(layout, value), which
     * avoids a clash with the getPageNum and setPageNum functions above.
     */
    @JvmName("pageNum") get() = getPageNum()
    @JvmName("pageNum") set(value) = setPageNum(value)
