package g7

/** Stand-in for an obfuscated timestamp: smithy's Instant over a java.time.Instant. */
typealias c_2 = aws.smithy.kotlin.runtime.time.Instant
