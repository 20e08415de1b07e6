package K2

/** Stand-in for an obfuscated builder that is created empty and handed to a media3 value. */
class n_2
