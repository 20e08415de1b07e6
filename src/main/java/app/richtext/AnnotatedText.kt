package app.richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation

/** Text with the ranges of its annotations (null: none). */
class AnnotatedText(val text: String, val ranges: List<AnnotatedString.Range<*>>?)

/** The annotation that marks a link span. */
typealias SpanMarker = LinkAnnotation

object RangeUtils {
    /** True when [rStart, rEnd) overlaps [lStart, lEnd), or lies inside it (an empty range too). */
    fun intersects(lStart: Int, lEnd: Int, rStart: Int, rEnd: Int): Boolean =
        maxOf(lStart, rStart) < minOf(lEnd, rEnd) || (lStart <= rStart && rEnd <= lEnd)
}
