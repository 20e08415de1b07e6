// Stand-in for an obfuscated HTTP request builder: c holds its headers (M0: contains, W0: set).
package G6

class b_2 {
    @JvmField
    val c = Headers()

    class Headers {
        private val values = LinkedHashMap<String, String>()

        fun M0(name: String): Boolean = values.containsKey(name)

        fun W0(value: String, name: String) {
            values[name] = value
        }
    }
}
