package V4

/** Stand-in for an obfuscated credentials builder: access key id b, expiration c, secret key d, session token e. */
class f_2(val kind: Int) {
    @JvmField var b: String? = null
    @JvmField var c: aws.smithy.kotlin.runtime.time.Instant? = null
    @JvmField var d: String? = null
    @JvmField var e: String? = null
}
