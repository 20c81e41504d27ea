// Stand-in for BigImageViewPager's DataCacheKey: a Glide Key over source key + signature that hashes, equals and
// digests like Glide's own data-cache key, so SafeKeyGenerator names the same disk-cache file.
package cc.shinichi.library.glide.cache;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

public class DataCacheKey implements Key {
    private final Key sourceKey, signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataCacheKey && sourceKey.equals(((DataCacheKey) o).sourceKey) && signature.equals(((DataCacheKey) o).signature);
    }

    @Override
    public int hashCode() { return 31 * sourceKey.hashCode() + signature.hashCode(); }

    @Override
    public String toString() { return "DataCacheKey{sourceKey=" + sourceKey + ", signature=" + signature + '}'; }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
