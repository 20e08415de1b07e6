// Stand-in for an obfuscated auth scheme: b gives its id.
package w6

interface e_2 {
    fun b(): String
}
