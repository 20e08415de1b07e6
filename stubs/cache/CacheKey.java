package cache;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** Name the app's cache keys use for Glide's Key; updateDigest is Glide's updateDiskCacheKey. */
public interface CacheKey extends Key {
    void updateDigest(MessageDigest messageDigest);

    @Override
    default void updateDiskCacheKey(MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
