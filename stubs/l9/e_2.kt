package l9

/** Stand-in for obfuscated deserialization helpers: w turns a failure into one with a message naming the expected type. */
object e_2 {
    @JvmStatic
    fun <T> w(message: String, cause: Throwable): Result<T> = Result.failure(IllegalStateException(message, cause))
}
