/*
 * Inclusive char range whose equality and hash treat every empty range (first above last) as one
 * value, so EMPTY equals any other empty CharRange.
 */
package app.chars

class CharRange(start: Char, endInclusive: Char) : CharRangeBase(start, endInclusive) {
    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            // Endpoints are compared only when at least one side is non-empty.
            if (!isEmpty() || !other.isEmpty()) {
                val oldCount = (other as CharRangeBase).first
                val element = first
                if (element != oldCount) {
                    return false
                }
                val list = (other as CharRangeBase).last
                if (last != list) {
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Empty ranges hash to -1; otherwise 'a'..'c' gives 97 * 31 + 99 = 3106.
        return if (isEmpty()) {
            -1
        } else first.code * 31 + last.code
    }

    fun isEmpty(): Boolean {
        return first.compareTo(last) > 0
    }

    override fun toString(): String {
        return "${first}..${last}"
    }

    companion object {
        val EMPTY = CharRange('\u0001', '\u0000')
    }
}
