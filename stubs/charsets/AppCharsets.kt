// Stand-in: the charsets the app uses.
package charsets

object AppCharsets {
    val utf8 = Charsets.UTF_8
}
