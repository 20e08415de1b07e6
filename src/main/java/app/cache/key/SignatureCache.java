/*
 * Exposes one static ConcurrentHashMap that every caller in the process shares.
 */
package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SignatureCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
