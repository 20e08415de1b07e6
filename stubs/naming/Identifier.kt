package naming

/** Stand-in for a simple name. */
interface Identifier
