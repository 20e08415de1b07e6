package config

/** App-wide settings read from the stored remote configs: the download limit and the comment option. */
class AppConfig(val store: ConfigStore) {

    /** How many lessons may be downloaded at once. */
    fun maxDownloads(): Int = store.getConfigs()?.max_downloads ?: 5

    /** Whether the comment input offers its option (the anonymous comment). */
    fun isCommentOptionEnabled(): Boolean = store.getConfigs()?.features?.enable_comment_option == true

    /** For how many days a downloaded lesson stays available. */
    fun validityDays(): Int = store.getConfigs()?.download_validity_days ?: 30
}
