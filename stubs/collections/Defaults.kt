@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collections

/** Stand-in for the shared empty metadata of scatter maps; read from androidx.collection. */
object Defaults {
    @JvmField
    val emptyMetadata: LongArray = androidx.collection.MutableScatterMap<Any?, Any?>(0).metadata
}
