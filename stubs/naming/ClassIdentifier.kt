package naming

/** Stand-in for the identifier of a class (package and relative name). */
interface ClassIdentifier
