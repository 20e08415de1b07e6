// Stand-in for an obfuscated loader that hands on to the loader factory it wraps.
package N8

class a_2(val factory: Any) : M8.s_2
