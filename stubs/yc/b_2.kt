package yc

/** Stand-in for an obfuscated Kotlin binary class. */
interface b_2
