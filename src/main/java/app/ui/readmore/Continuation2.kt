/*
 * Holds the trimmed text of one continuation line built by parseHandle, with equality and hash
 * code based only on that text.
 */
package app.ui.readmore

class Continuation2(val value: String) : ParsedTag {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Continuation2) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Continuation(value=$value)"
    }
}
