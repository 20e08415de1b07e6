// Stand-in: a double-ended queue; Kotlin's ArrayDeque.
package collection

typealias ArrayQueue<E> = kotlin.collections.ArrayDeque<E>
