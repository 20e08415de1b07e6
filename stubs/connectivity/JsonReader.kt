package connectivity

/** Stand-in for a network connectivity monitor: its network callback, its ConnectivityManager provider, its listener, and whether connected. */
class JsonReader {
    @JvmField var callback: Any? = null
    @JvmField var provider: Any? = null
    @JvmField var listener: Any? = null
    @JvmField @Volatile var connected: Boolean = false
}
