package config

/** Build-time limits of the app. */
class AppConfig(private val maxDownloads: Int = 5) {
    fun maxDownloads(): Int = maxDownloads
}
