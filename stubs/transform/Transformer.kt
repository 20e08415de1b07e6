package transform

/** Stand-in name for a one-value mapping function: androidx's arch Function. */
typealias Transformer<I, O> = androidx.arch.core.util.Function<I, O>
