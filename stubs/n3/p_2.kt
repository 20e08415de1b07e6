package n3

/** Stand-in for an obfuscated call factory type; only passed along. */
interface p_2
