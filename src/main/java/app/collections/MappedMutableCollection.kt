package app.collections

/** Mutable collection of U backed by a collection of T, converting with the two functions. */
open class MappedMutableCollection<T, U>(
    private val src: MutableCollection<T>,
    private val toDest: (T) -> U,
    private val toSrc: (U) -> T,
) : MutableCollection<U> {
    override val size: Int get() = src.size
    override fun isEmpty(): Boolean = src.isEmpty()
    override fun contains(element: U): Boolean = src.contains(toSrc(element))
    override fun containsAll(elements: Collection<U>): Boolean = elements.all { contains(it) }
    override fun iterator(): MutableIterator<U> = MappedIterator(src.iterator(), toDest)
    override fun add(element: U): Boolean = src.add(toSrc(element))
    override fun addAll(elements: Collection<U>): Boolean = src.addAll(elements.map(toSrc))
    override fun clear() = src.clear()
    override fun remove(element: U): Boolean = src.remove(toSrc(element))
    override fun removeAll(elements: Collection<U>): Boolean = src.removeAll(elements.map(toSrc).toSet())
    override fun retainAll(elements: Collection<U>): Boolean = src.retainAll(elements.map(toSrc).toSet())
}

/** Iterator of U over an iterator of T; remove() removes from the source. */
class MappedIterator<T, U>(private val src: MutableIterator<T>, private val toDest: (T) -> U) : MutableIterator<U> {
    override fun hasNext(): Boolean = src.hasNext()
    override fun next(): U = toDest(src.next())
    override fun remove() = src.remove()
}
