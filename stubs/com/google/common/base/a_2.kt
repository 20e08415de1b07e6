// Stand-in for an obfuscated Guava string helper: appends two strings to a builder and returns the text.
package com.google.common.base

object a_2 {
    @JvmStatic
    fun q(builder: StringBuilder, first: String, second: String): String = builder.append(first).append(second).toString()
}
