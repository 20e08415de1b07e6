package app.collections

import app.util.CollectionUtils

/**
 * A mutable set that allows using a different type as backing storage while
 * presenting contract for the type the set was created with.
 * Properly accessing the backing collection requires a function, which
 * can map between the types: src to dest and reverse.
 *
 * @property source MutableSet<T> that contains the mapped values
 * @property srcToDest (T) -> U
 * @constructor Creates a set view of elements that allows accessing
 * elements of another type as the provided type.
 */
@Suppress("UNCHECKED_CAST")
class MappedMutableSet<T, U>(
    val source: MutableSet<T>,
    val srcToDest: (T) -> U,
    val destToSrc: (U) -> T
): MappedMutableCollection<T, U>(source, srcToDest, destToSrc), MutableSet<U> {

    /**
     * The element is converted with destToSrc before storing, so duplicates are judged by the
     * source set on converted values.
     */
    override fun add(element: U): Boolean {
        return source.add(destToSrc(element))
    }

    override fun addAll(elements: Collection<U>): Boolean {
        return source.addAll(CollectionUtils.mappedCollection(elements, destToSrc, srcToDest))
    }

    override fun clear() = source.clear()

    override fun iterator(): MutableIterator<U> = MappedIterator(source.iterator(), srcToDest as (Any?) -> U)

    /**
     * If destToSrc does not invert srcToDest, an element seen while iterating may not be found
     * here and the call returns false.
     */
    override fun remove(element: U): Boolean {
        return source.remove(destToSrc(element))
    }

    override fun removeAll(elements: Collection<U>): Boolean {
        // The Boolean results report whether the backing set changed.
        return source.removeAll(CollectionUtils.mappedCollection(elements, destToSrc, srcToDest))
    }

    override fun retainAll(elements: Collection<U>): Boolean {
        return source.retainAll(CollectionUtils.mappedCollection(elements, destToSrc, srcToDest))
    }
}
