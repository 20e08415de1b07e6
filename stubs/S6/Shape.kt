// Stand-in for a model shape and its traits that the app names in an obfuscated package.
package S6

/** A trait attached to a shape. */
open class c_2

/** A shape with its traits [c]. */
class i_2(val c: Iterable<c_2>)
