// Stand-ins: the offset tables of a formatted phone number (digit index of each formatted
// position, formatted position of each digit) and the cursor mapping built on them.
package phone

class OffsetTables(val formatted: String?, val original: List<Int>, val transformed: List<Int>)

class PhoneOffsetMapping(val tables: OffsetTables, val kind: Int) {
    fun originalToTransformed(offset: Int): Int = tables.original[offset.coerceIn(0, tables.original.size - 1)]

    fun transformedToOriginal(offset: Int): Int = tables.transformed[offset.coerceIn(0, tables.transformed.size - 1)]
}
