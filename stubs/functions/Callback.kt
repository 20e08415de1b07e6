// Stand-in: a one-argument lambda; a Kotlin Function1.
package functions

typealias Callback = (Any?) -> Any?
