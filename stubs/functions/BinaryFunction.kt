// Stand-in: a function of two arguments.
package functions

typealias BinaryFunction<A, B, R> = (A, B) -> R
