// Stand-ins for two small collection helpers.
package collect

object CollectionUtil {
    fun <T> listOf(vararg items: T): List<T> = items.toList()
}

/** A read-only list view of [items]. */
class ListWrapper<T>(private val items: List<T>) : AbstractList<T>() {
    override val size: Int get() = items.size
    override fun get(index: Int): T = items[index]
}
