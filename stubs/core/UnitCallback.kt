package core

/** Stand-in for a one-argument lambda type: a kotlin Function1, so observers and callbacks can take it. */
interface UnitCallback : (Any?) -> Any?
