package app.chars

/** Progression of chars from [first] to [last] by a step of one. */
open class CharRangeBase(start: Char, endInclusive: Char) : Iterable<Char> {
    val first: Char = start
    val last: Char = endInclusive

    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, 1)
}
