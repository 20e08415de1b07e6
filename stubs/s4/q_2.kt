package s4

/** Stand-in for an obfuscated node list type; only passed along. */
interface q_2
