package Qc

/** Stand-in for an obfuscated JVM metadata version. */
interface f_2
