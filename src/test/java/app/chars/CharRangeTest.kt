/*
 * Checks CharRange: both bounds are included, and every empty range equals EMPTY.
 */
package app.chars

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CharRangeTest {
    @Test
    fun iteratesBothEnds() {
        assertEquals(listOf('a', 'b', 'c'), CharRange('a', 'c').toList())
        assertEquals(emptyList<Char>(), CharRange.EMPTY.toList())
    }

    @Test
    fun emptyRangesAreEqualWhateverTheirBounds() {
        // A start above the end, 'z' to 'a', is empty, so it equals EMPTY and hashes to -1.
        assertEquals(CharRange.EMPTY, CharRange('z', 'a'))
        assertEquals(-1, CharRange('z', 'a').hashCode())
        assertNotEquals(CharRange('a', 'b'), CharRange('a', 'c'))
    }
}
