// Stand-in for NoHttp NetworkError.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
