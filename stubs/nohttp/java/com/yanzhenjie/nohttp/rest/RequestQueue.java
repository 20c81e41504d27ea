// Stand-in for NoHttp RequestQueue.
package com.yanzhenjie.nohttp.rest;

public class RequestQueue {
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        Worker.run(what, request, listener);
    }
}
