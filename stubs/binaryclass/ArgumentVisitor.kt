package binaryclass

/** Stand-in for a visitor of an annotation argument read from a class file. */
interface ArgumentVisitor
