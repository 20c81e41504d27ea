/*
 * The first tick arrives after one full interval, not at once. Counting runs on RxJava's
 * computation scheduler and only the callback moves to the main thread; the timer keeps running
 * until the returned Disposable is disposed.
 */
package com.q.jack_util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Rx定时器
 */
object RxTimerUtil {

    /**
     * 每隔 milliseconds 毫秒在主线程回调一次，number 从0开始；用返回的 Disposable 停止
     */
    fun interval(milliseconds: Long, next: IRxNext): Disposable =
            Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { next.doNext(it) }

    interface IRxNext {
        fun doNext(number: Long)
    }
}
