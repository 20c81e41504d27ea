// Stand-in for NoHttp's request threads: runs a request on a background executor and answers its listener on the
// main thread (onStart, then onSucceed or onFailed unless cancelled, then onFinish). PENDING counts the requests whose
// answer the main thread has not yet handled (a test waits on it).
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Worker {
    /**
     * Threads are unbounded here; NoHttp's queues run a fixed number of dispatcher threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "NoHttp");
        t.setDaemon(true);
        return t;
    });
    static final java.util.concurrent.atomic.AtomicInteger PENDING = new java.util.concurrent.atomic.AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Worker() {
    }

    static <T> void run(int what, Request<T> request, OnResponseListener<T> listener) {
        PENDING.incrementAndGet();
        MAIN.post(() -> listener.onStart(what));
        EXECUTOR.execute(() -> {
            Response<T> response = request.perform();
            MAIN.post(() -> {
                try {
                    if (!request.isCanceled()) {
                        if (response.isSucceed()) listener.onSucceed(what, response);
                        else listener.onFailed(what, response);
                    }
                    listener.onFinish(what);
                } finally {
                    PENDING.decrementAndGet();
                }
            });
        });
    }
}
