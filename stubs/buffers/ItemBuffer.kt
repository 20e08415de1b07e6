package buffers

/** Stand-in for a small buffer of items with the given initial capacity. */
class ItemBuffer(capacity: Int) {
    @JvmField
    val items = ArrayList<Any?>(capacity)
}
