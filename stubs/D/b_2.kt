// Stand-in for an obfuscated capture input: a its packet, b the JPEG quality.
package D

class b_2(@JvmField val a: M.b_2, @JvmField val b: Int)
