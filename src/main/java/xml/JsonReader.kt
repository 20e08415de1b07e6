package xml

/** Reads an XML document one element at a time. */
interface JsonReader {
    /** The current token. */
    val token: Any?

    /** The name of the current element. */
    fun tagName(): String

    /** The next child element, null at the end. */
    fun nextElement(): JsonReader?
}
