package I0

/** Stand-in for an obfuscated growable vector: a is the backing array, c the number of items. */
class e_2<T>(@JvmField var a: Array<T?>) {
    @JvmField var c: Int = 0

    fun b(item: T) {
        if (c == a.size) a = a.copyOf(maxOf(16, c * 2))
        a[c++] = item
    }

    /** Removes and returns the last item, or null when empty. */
    fun pop(): T? = if (c == 0) null else a[--c].also { a[c] = null }
}
