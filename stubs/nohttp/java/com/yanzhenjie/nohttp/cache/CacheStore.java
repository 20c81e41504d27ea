// Stand-in for NoHttp CacheStore.
package com.yanzhenjie.nohttp.cache;

/**
 * Declares no methods here, unlike NoHttp's, which gets, replaces, removes and clears entries by
 * key.
 */
public interface CacheStore<T> {
}
