package app.util

/** Collection helpers of the mapped collection views. */
object CollectionUtils {
    /** The elements of [src] converted by [toDest]; [toSrc] converts back. */
    fun <S, D> mappedCollection(src: Collection<S>, toDest: (S) -> D, toSrc: (D) -> S): Collection<D> = src.map(toDest)

    /** The elements of [src] converted by [toDest]; [toSrc] converts back. */
    fun mappedList(src: List<*>, toDest: (Any?) -> Any?, toSrc: (Any?) -> Any?): List<Any?> = src.map(toDest)
}
