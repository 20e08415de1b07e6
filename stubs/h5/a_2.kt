package h5

/** Stand-in for the SSO client's internal role-credentials request: the account id (b) and role name (c). */
class a_2(@JvmField val b: String?, @JvmField val c: String?)
