package e6

/** Stand-in for an obfuscated auth option: the auth scheme id and its attributes. */
class a_2(val schemeId: String, val attributes: q6.b_2)
