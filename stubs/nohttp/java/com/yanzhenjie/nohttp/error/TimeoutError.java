// Stand-in for NoHttp TimeoutError.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
