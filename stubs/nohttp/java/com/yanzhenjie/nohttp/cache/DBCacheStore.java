// Stand-in for NoHttp DBCacheStore: a cache that stores nothing (the app turns caching off).
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore implements CacheStore<CacheEntity> {
    private boolean mEnable = true;

    /**
     * Ignores the context, unlike NoHttp, which opens its database.
     */
    public DBCacheStore(Context context) {
    }

    public CacheStore<CacheEntity> setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }
}
