package t5

/** Stand-in for an obfuscated set of AWS credentials, built from its builder. */
class f_2(builder: V4.f_2) {
    val accessKeyId: String = builder.b ?: ""
    val expiration: aws.smithy.kotlin.runtime.time.Instant? = builder.c
    val secretAccessKey: String = builder.d ?: ""
    val sessionToken: String = builder.e ?: ""
}
