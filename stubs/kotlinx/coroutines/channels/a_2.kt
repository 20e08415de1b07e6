package kotlinx.coroutines.channels

/** Stand-in for an obfuscated producer scope no artifact holds under this name; i offers a value to its channel. */
class a_2(private val channel: SendChannel<Any?>) {
    fun i(value: Any?) {
        channel.trySend(value)
    }
}
