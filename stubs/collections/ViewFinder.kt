// Stand-in: a one-element list.
package collections

object ViewFinder {
    fun <T> listOf(item: T): List<T> = java.util.Collections.singletonList(item)
}
