/*
 * Extensions that keep paging state in the layout's view tag. setPageBean installs a RefreshBean
 * and listener once. getPageBean requires that bean and throws otherwise, while getPageNum and
 * setPageNum fall back to page 1 or do nothing.
 */
@file:JvmName("Helper_RecycleViewKt")

package com.q.jack_util

import com.scwang.smart.refresh.layout.SmartRefreshLayout

fun SmartRefreshLayout?.finishAll() {
    this?.finishLoadMore()
    this?.finishRefresh()
}

/**
 * Returns 1 for a null layout or for one without a RefreshBean tag.
 */
fun SmartRefreshLayout?.getPageNum(): Int {
    return (this?.tag as? Helper_RecycleView.RefreshBean)?.page ?: 1
}

fun SmartRefreshLayout?.setPageNum(i: Int) {
    (this?.tag as? Helper_RecycleView.RefreshBean)?.page = i
}

fun SmartRefreshLayout?.getPageBean(): Helper_RecycleView.RefreshBean? {
    this?.tag?.apply {
        if (this !is Helper_RecycleView.RefreshBean) throw ClassCastException("Sorry,this SmartRefreshLayout is customized,it's tag must be Helper_RecycleView.RefreshBean!---by Alex")
    }
    return this?.tag as? Helper_RecycleView.RefreshBean ?: throw ClassCastException("Sorry,you must first run initSmart() method!---by Alex")
}

fun SmartRefreshLayout?.setPageBean(getData: () -> Unit) {
    this?.tag?.apply {
        if (this !is Helper_RecycleView.RefreshBean) throw ClassCastException("Sorry,this SmartRefreshLayout is customized,it's tag must be Helper_RecycleView.RefreshBean!---by Alex")
    }
    // A layout that already has a bean keeps its first bean and listener, so a getData passed in a
    // later call is ignored.
    if (this?.tag !is Helper_RecycleView.RefreshBean) {
        Helper_RecycleView.RefreshBean(1).apply {
            listener = Helper_RecycleView.createListener(this, getData)
            this@setPageBean?.setOnRefreshLoadMoreListener(listener)
            this@setPageBean?.tag = this
        }
    }
}
