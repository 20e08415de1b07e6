// Stand-ins: word boundaries of a text, and the word iterator over it.
package textboundary

import java.text.BreakIterator
import java.util.Locale

interface BoundaryFinder {
    fun previousEndBoundary(offset: Int): Int
    fun previousStartBoundary(offset: Int): Int
    fun nextStartBoundary(offset: Int): Int
    fun nextEndBoundary(offset: Int): Int
}

/**
 * Unlike Compose's WordIterator, this one takes no start and end, so checkOffset allows offsets
 * across the whole text.
 */
class WordIterator(val text: CharSequence, locale: Locale = Locale.getDefault()) {
    val breakIterator: BreakIterator = BreakIterator.getWordInstance(locale).apply { setText(text.toString()) }

    fun checkOffset(offset: Int) {
        require(offset in 0..text.length) { "Invalid offset: $offset. Valid range is [0, ${text.length}]" }
    }
}
