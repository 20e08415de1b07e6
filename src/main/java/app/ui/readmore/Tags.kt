package app.ui.readmore

/** A raw line of a tag block. */
class TagLine(val rawTag: String)

/** A name=value line; an empty value opens nested lines. */
data class TagEntry(val name: String, val value: String) : ParsedTag

/** A name=value line indented under an entry with an empty value. */
data class NestedTag(val name: String, val value: String) : ParsedTag

/** A [name] header that opens a block of entries. */
data class TagSection(val name: String) : ParsedTag
