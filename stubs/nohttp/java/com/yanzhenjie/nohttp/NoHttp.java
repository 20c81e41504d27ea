// Stand-in for NoHttp: factory of requests and queues; requests run on a background executor over OkHttp
// (see rest.Worker) and answer on the main thread.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

public final class NoHttp {
    private static InitializationConfig sConfig;

    private NoHttp() {
    }

    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    public static InitializationConfig getInitializeConfig() {
        // Without initialize a default config is built here, whereas NoHttp throws until
        // initialize has been called.
        if (sConfig == null) sConfig = InitializationConfig.newBuilder(null).build();
        return sConfig;
    }

    /** Runs an OkHttp request with the configured executor, timeouts and retries. */
    public static okhttp3.Response execute(okhttp3.Request request) throws java.io.IOException {
        InitializationConfig c = getInitializeConfig();
        for (int attempt = 0; ; attempt++) {
            try {
                return c.executor.execute(request, c.connectTimeout, c.readTimeout);
            } catch (java.io.IOException e) {
                if (attempt >= c.retry || e instanceof java.net.UnknownHostException) throw e;
            }
        }
    }

    /** Maps a transport failure to the NoHttp error the callers test for. */
    public static Exception error(Exception e) {
        if (e instanceof java.net.UnknownHostException) return new com.yanzhenjie.nohttp.error.UnKnownHostError(e.getMessage(), e);
        if (e instanceof java.net.SocketTimeoutException) return new com.yanzhenjie.nohttp.error.TimeoutError(e.getMessage(), e);
        if (e instanceof IllegalArgumentException || e instanceof java.net.MalformedURLException)
            return new com.yanzhenjie.nohttp.error.URLError(e.getMessage(), e);
        if (e instanceof java.io.IOException) return new com.yanzhenjie.nohttp.error.NetworkError(e.getMessage(), e);
        return e;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }
}
