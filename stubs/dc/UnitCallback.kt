package dc

/** Stand-in for a one-argument lambda type: a kotlin Function1, so LiveData transformations can take it. */
interface UnitCallback : (Any?) -> Any?
