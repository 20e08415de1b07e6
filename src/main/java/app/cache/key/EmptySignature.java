/*
 * A CacheKey that adds no bytes to a digest, reached through the shared INSTANCE and printed as
 * "EmptySignature".
 */
package app.cache.key;

import cache.CacheKey;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
