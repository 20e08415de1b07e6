// Stand-in for a named model trait that the app names in an obfuscated package.
package U6

/** A trait holding one value [a]. */
class h_2(val a: String) : S6.c_2()
