// Stand-in for NoHttp InitializationConfig: network executor, timeouts (ms), retry count; the cache store is kept only.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.CacheEntity;
import com.yanzhenjie.nohttp.cache.CacheStore;

public final class InitializationConfig {
    final NetworkExecutor executor;
    final int connectTimeout, readTimeout, retry;
    final CacheStore<CacheEntity> cacheStore;

    private InitializationConfig(Builder b) {
        // Defaults to OkHttp here; NoHttp's own default executor is built on URLConnection.
        executor = b.executor != null ? b.executor : new OkHttpNetworkExecutor();
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        retry = b.retry;
        cacheStore = b.cacheStore;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored, so null is accepted; NoHttp's builder keeps the application
        // context.
        return new Builder();
    }

    public static final class Builder {
        private NetworkExecutor executor;
        private int connectTimeout = 10000, readTimeout = 10000, retry;
        private CacheStore<CacheEntity> cacheStore;

        private Builder() {
        }

        public Builder networkExecutor(NetworkExecutor executor) {
            this.executor = executor;
            return this;
        }

        public Builder connectionTimeout(int ms) {
            connectTimeout = ms;
            return this;
        }

        public Builder readTimeout(int ms) {
            readTimeout = ms;
            return this;
        }

        public Builder cacheStore(CacheStore<CacheEntity> store) {
            cacheStore = store;
            return this;
        }

        public Builder retry(int count) {
            retry = count;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
