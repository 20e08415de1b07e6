/*
 * Checks a set view that converts Strings to Ints on each write into the source and back on each
 * read.
 */
package app.collections

import org.junit.Assert.assertEquals
import org.junit.Test

class MappedMutableSetTest {
    @Test
    fun writesGoToSourceConvertedAndReadsComeBackConverted() {
        val source = mutableSetOf(1, 2)
        val view = MappedMutableSet(source, { it.toString() }, { it.toInt() })
        view.add("3")
        view.remove("1")
        view.removeAll(listOf("2"))
        // Trace: {1, 2}, add "3" gives {1, 2, 3}, remove "1" gives {2, 3}, removeAll "2" gives
        // {3}.
        assertEquals(setOf(3), source)
        assertEquals(listOf("3"), view.iterator().asSequence().toList())
    }
}
