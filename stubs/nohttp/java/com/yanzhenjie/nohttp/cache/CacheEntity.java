// Stand-in for NoHttp CacheEntity (nothing is cached here).
package com.yanzhenjie.nohttp.cache;

/**
 * Empty here, unlike NoHttp's, which holds a cached response's headers and body.
 */
public class CacheEntity {
}
