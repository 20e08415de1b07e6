/*
 * Wraps any non-null object as a CacheKey. Equality and hashing are handed to that object, and the
 * digest takes in its toString text.
 */
package app.cache.key;

import cache.CacheKey;

import text.StringBuilders;

import util.Checks;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object object) {
        // Null is rejected here, so the later equals, hashCode, toString and digest calls on
        // object never meet null.
        Checks.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // The digest depends only on the toString text, encoded with CacheKey.CHARSET.
        messageDigest.update(this.object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) o;
            return this.object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndClose(new StringBuilder("ObjectKey{object="), this.object, '}');
    }
}
