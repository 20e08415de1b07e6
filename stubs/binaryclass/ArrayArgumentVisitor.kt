package binaryclass

import constants.ClassLiteral
import naming.ClassIdentifier
import naming.Identifier

/** Stand-in for a visitor of an array annotation argument read from a class file: its elements, then its end (flush). */
interface ArrayArgumentVisitor {
    fun visitAnnotation(classId: ClassIdentifier): ArgumentVisitor?

    fun visitEnum(classId: ClassIdentifier, name: Identifier)

    fun visitClassLiteral(literal: ClassLiteral)

    fun addIfString(element: Any?)

    fun flush()
}
