package builder

/** Stand-in for the SDK's copyable-builder contract: a builder that can copy itself. */
interface Builder<T> {
    fun toBuilder(): T
}
