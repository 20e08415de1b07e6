package camera.output

/** Stand-in for a growable list of objects over an array (content), as focus transactions use it. */
class ObjectList(@JvmField var content: Array<out Any?>) {
    @JvmField
    var size = 0

    fun clear() {
        @Suppress("UNCHECKED_CAST")
        (content as Array<Any?>).fill(null, 0, size)
        size = 0
    }
}
