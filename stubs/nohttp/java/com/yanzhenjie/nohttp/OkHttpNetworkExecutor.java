// Stand-in for NoHttp OkHttpNetworkExecutor: requests go through one shared OkHttp client.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpNetworkExecutor implements NetworkExecutor {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public okhttp3.Response execute(okhttp3.Request request, int connectTimeoutMs, int readTimeoutMs) throws IOException {
        return CLIENT.newBuilder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .build().newCall(request).execute();
    }
}
