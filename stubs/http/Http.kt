// Stand-ins for the SDK's HTTP request parts (body, headers and their builder), only the members the
// request builder uses.
package http

/** Body of a request. */
interface Body

/** A request with no body. */
object EmptyBody : Body {
    override fun toString() = "EmptyBody"
}

/** Names each mapped to a list of values. */
interface StringValues {
    val entries: Map<String, List<String>>
}

/** Immutable copy of the given values. */
open class StringValuesMap(values: Map<String, List<String>>) : StringValues {
    override val entries: Map<String, List<String>> = values.mapValues { it.value.toList() }
    override fun equals(other: Any?) = other is StringValues && other.entries == entries
    override fun hashCode() = entries.hashCode()
    override fun toString() = "StringValues($entries)"
}

/** Request headers. */
interface Headers : StringValues

/** Request headers with no entries. */
object NoHeaders : Headers {
    override val entries: Map<String, List<String>> = emptyMap()
}

/** Trailing headers with no entries. */
object EmptyHeaders : StringValues {
    override val entries: Map<String, List<String>> = emptyMap()
}

/** Mutable headers; [kind] 1 is for request headers, 0 for trailing headers. */
class HeadersBuilder(val kind: Int) {
    val values: MutableMap<String, MutableList<String>> = linkedMapOf()

    fun build(): Headers = object : StringValuesMap(values), Headers {}

    override fun toString() = "HeadersBuilder($values)"
}
