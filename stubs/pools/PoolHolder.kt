package pools

/** Stand-in for a pool of reusable objects of the given capacity. */
class PoolHolder(val capacity: Int) {
    private val items = ArrayDeque<Any?>()

    fun acquire(): Any? = items.removeFirstOrNull()

    fun release(item: Any?) {
        if (items.size < capacity) items.addLast(item)
    }
}
