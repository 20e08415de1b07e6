// Stand-in for an obfuscated provider of one value.
package d9

interface a_2 {
    fun p(): Any
}
