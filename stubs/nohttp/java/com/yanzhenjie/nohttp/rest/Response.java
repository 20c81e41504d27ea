// Stand-in for NoHttp Response: the parsed result, the response headers and code, or the failure.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

public class Response<T> {
    private final int mCode;
    private final Headers mHeaders;
    private final T mResult;
    private final Exception mException;

    Response(int code, Headers headers, T result, Exception exception) {
        mCode = code;
        mHeaders = headers;
        mResult = result;
        mException = exception;
    }

    public int responseCode() { return mCode; }
    public Headers getHeaders() { return mHeaders; }
    public T get() { return mResult; }
    public Exception getException() { return mException; }
    public boolean isSucceed() { return mException == null; }
}
