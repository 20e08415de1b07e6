// Stand-in: a list of the given items.
package app.collections

object Lists {
    fun <T> of(vararg items: T): List<T> = items.toList()
}
