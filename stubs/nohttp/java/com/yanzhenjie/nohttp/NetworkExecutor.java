// Stand-in for NoHttp NetworkExecutor: what carries a request over the network.
package com.yanzhenjie.nohttp;

import java.io.IOException;

public interface NetworkExecutor {
    okhttp3.Response execute(okhttp3.Request request, int connectTimeoutMs, int readTimeoutMs) throws IOException;
}
