package member

/** A member's JVM signature, name and descriptor joined. */
data class SignatureKey(val signature: String)
