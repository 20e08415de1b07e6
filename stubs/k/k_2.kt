package k

/** Stand-in for an obfuscated update-check type the launcher keeps a (never set) reference to. */
class k_2
