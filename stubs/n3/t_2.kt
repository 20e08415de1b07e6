package n3

/** Stand-in for an obfuscated call callback type; only passed along. */
interface t_2
