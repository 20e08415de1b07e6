/*
 * Iterates chars from first toward last by step, yielding last itself and then stopping; for
 * 'a'..'c' with step 1 it yields a, b, c.
 */
package app.chars

import java.util.NoSuchElementException

internal class CharProgressionIterator(
    first: Char,
    last: Char,
    val step: Int,
) : Iterator<Char> {
    val last: Int = last.code
    var hasNextValue: Boolean =
        if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    var nextValue: Int = if (!hasNextValue) this.last else first.code

    override fun hasNext(): Boolean = hasNextValue

    override fun next(): Char {
        val value = nextValue
        // Reaching last clears hasNextValue, so a further call throws.
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            nextValue = value + step
        }
        return value.toChar()
    }
}
