package functions

/** Stand-in for a one-argument lambda type: a kotlin Function1, so Compose and Kotlin code can call it. */
interface UnitCallback : (Any?) -> Any?
