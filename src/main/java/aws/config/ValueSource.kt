package aws.config

/** A source of one configuration value; null when it has none. */
interface ValueSource {
    suspend fun resolve(): String?
}
