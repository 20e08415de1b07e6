// Stand-in: a table of 16-bit entries, built on first use.
package tables

@OptIn(ExperimentalUnsignedTypes::class)
class ByteStringHolder(val bytes: Lazy<UShortArray>)
