// Stand-in for NoHttp RequestQueue.
package com.yanzhenjie.nohttp.rest;

public class RequestQueue {
    private boolean stopped;

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        // Runs at once instead of waiting for one of a fixed set of threads, as NoHttp's queue
        // does.
        if (!stopped) Worker.run(what, request, listener);
    }

    /** A stopped queue runs no request added later; those already running still answer. */
    public void stop() {
        stopped = true;
    }
}
