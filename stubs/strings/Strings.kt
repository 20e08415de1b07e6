// Stand-in for the request signer's private pattern of runs of spaces (folded to one when signing).
package strings

object Strings {
    @JvmField val multipleSpaces = Regex(" +")
}
