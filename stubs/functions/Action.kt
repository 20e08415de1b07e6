package functions

/** Stand-in for a no-argument action: a kotlin Function0. */
interface Action : () -> Any?
