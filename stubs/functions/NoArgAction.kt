package functions

/** Stand-in for a no-argument lambda type: a kotlin Function0. */
interface NoArgAction : () -> Any?
