// Stand-in for NoHttp AsyncRequestExecutor.
package com.yanzhenjie.nohttp.rest;

public enum AsyncRequestExecutor {
    INSTANCE;

    public <T> void execute(int what, Request<T> request, OnResponseListener<T> listener) {
        Worker.run(what, request, listener);
    }
}
