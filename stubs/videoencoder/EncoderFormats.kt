package videoencoder

/** Stand-in for reading the encoder format out of encoder settings. */
object EncoderFormats {
    @JvmStatic
    fun fromSettings(settings: EncoderSettings?): String? = settings?.mimeType
}
