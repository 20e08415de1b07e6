/*
 * Pairs an int tag with a wrapped CacheKey. Equality, hashing and the digest all take in both
 * parts, so two keys that differ only in their tag stay distinct.
 */
package app.cache.key;

import cache.CacheKey;

import util.HashCodes;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntKeyPair implements CacheKey {
    public final int tag;
    public final CacheKey key;

    public IntKeyPair(int tag, CacheKey key) {
        this.tag = tag;
        this.key = key;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.key.updateDigest(messageDigest);
        // The wrapped key's bytes go in first, then the tag as four big-endian bytes, so tag 1
        // adds 00 00 00 01 after them.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.tag).array());
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof IntKeyPair)) {
            return false;
        }
        IntKeyPair that = (IntKeyPair) o;
        return this.tag == that.tag &&
                this.key.equals(that.key);
    }

    @Override
    public final int hashCode() {
        return HashCodes.combine(this.tag, this.key);
    }
}
