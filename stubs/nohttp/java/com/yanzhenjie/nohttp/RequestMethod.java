// Stand-in for NoHttp RequestMethod.
package com.yanzhenjie.nohttp;

/**
 * Only GET and POST here, unlike NoHttp, which also has PUT, DELETE, HEAD and others.
 */
public enum RequestMethod {
    GET, POST
}
