package constants

/** Stand-in for a class literal value of an annotation argument. */
interface ClassLiteral
