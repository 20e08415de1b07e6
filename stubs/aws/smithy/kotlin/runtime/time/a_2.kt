package aws.smithy.kotlin.runtime.time

/** Stand-in for an obfuscated smithy time helper no artifact holds under this name: a(nanos, seconds) is that Instant. */
object a_2 {
    @JvmStatic
    fun a(nanoseconds: Int, epochSeconds: Long): Instant = Instant.fromEpochSeconds(epochSeconds, nanoseconds)
}
