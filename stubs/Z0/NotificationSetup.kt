package Z0

/** Stand-in for an obfuscated API-level outline called before a channel is made: nothing to prepare on the supported levels. */
object NotificationSetup {
    @JvmStatic
    fun ensureReady() {}
}
