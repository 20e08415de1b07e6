package id

/** Stand-in for a resolved type. */
interface ResolvedType
