package actions

/** Stand-in for Kotlin's one-argument function type (Function1) under the name the callers use. */
typealias UnitCallback = (Any?) -> Any?
