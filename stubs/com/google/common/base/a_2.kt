// Stand-in for an obfuscated Guava string helper: q appends two strings to a builder and returns
// the text; s appends a flag and a tail; f builds an endpoint URL from its parts with the given factory.
package com.google.common.base

object a_2 {
    @JvmStatic
    fun q(builder: StringBuilder, first: String, second: String): String = builder.append(first).append(second).toString()

    @JvmStatic
    fun s(builder: StringBuilder, flag: Boolean, tail: String): String = builder.append(flag).append(tail).toString()

    @JvmStatic
    fun f(prefix: String, region: String?, separator: Char, suffix: String?, factory: net.Endpoint.UrlFactory) =
        factory.from(prefix + region + separator + suffix)
}
