package videoencoder

/** Stand-in for the settings a video encoder is looked up by: its MIME type. */
class EncoderSettings(val mimeType: String)
