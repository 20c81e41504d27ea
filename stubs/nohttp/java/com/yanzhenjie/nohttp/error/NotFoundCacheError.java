// Stand-in for NoHttp NotFoundCacheError.
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {
    public NotFoundCacheError(String message, Throwable cause) {
        super(message, cause);
    }
}
