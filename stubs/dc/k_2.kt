package dc

/** Stand-in for Kotlin's one-argument function type (Function1) under its shrunk name. */
typealias k_2 = (Any?) -> Any?
