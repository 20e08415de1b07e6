// Stand-in for an obfuscated provider of the device language.
package Db

interface a_2 {
    fun g(): String
}
