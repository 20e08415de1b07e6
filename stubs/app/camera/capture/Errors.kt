package app.camera.capture

/** Stand-in for the error helper of focus transactions: throws an IllegalStateException with the message. */
object Errors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
