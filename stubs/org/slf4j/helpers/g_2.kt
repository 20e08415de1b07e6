package org.slf4j.helpers

/** Stand-in for an obfuscated factory no slf4j artifact holds under this name: a builds the auth option for a scheme id. */
object g_2 {
    @JvmStatic
    fun a(schemeId: String, attributes: q6.b_2): e6.a_2 = e6.a_2(schemeId, attributes)
}
