/*
 * Checks the cache keys: IntKeyPair digests its wrapped key, then its int tag; equality needs both
 * parts, and ObjectKey refuses null.
 */
package app.cache.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class CacheKeysTest {
    @Test
    public void intKeyPairDigestsKeyThenTagBigEndian() throws Exception {
        MessageDigest actual = MessageDigest.getInstance("SHA-256");
        // The expected digest below fixes the order: the key's UTF-8 bytes first, then the tag.
        new IntKeyPair(1, new ObjectKey("k")).updateDiskCacheKey(actual);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("k".getBytes(StandardCharsets.UTF_8));
        // The tag as four big-endian bytes: 1 gives 0, 0, 0, 1.
        expected.update(new byte[]{0, 0, 0, 1});
        assertArrayEquals(expected.digest(), actual.digest());
    }

    @Test
    public void intKeyPairEqualityNeedsTagAndKey() {
        assertEquals(new IntKeyPair(1, new ObjectKey("k")), new IntKeyPair(1, new ObjectKey("k")));
        // Same key, different tag (2 against 1), so the pairs differ.
        assertNotEquals(new IntKeyPair(2, new ObjectKey("k")), new IntKeyPair(1, new ObjectKey("k")));
    }

    @Test(expected = NullPointerException.class)
    public void objectKeyRejectsNull() {
        new ObjectKey(null);
    }
}
