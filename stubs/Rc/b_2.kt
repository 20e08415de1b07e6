package Rc

/** Stand-in for an obfuscated Kotlin class id. */
interface b_2
