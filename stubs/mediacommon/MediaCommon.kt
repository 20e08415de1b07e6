// Stand-ins for media item values: DRM settings (media3's MediaItem.DrmConfiguration), a playable
// item's local config, MIME type normalising and a Format builder handed on to media3's Format.Builder.
package mediacommon

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes

typealias DrmSettings = androidx.media3.common.MediaItem.DrmConfiguration

class PlayableItem(val localConfig: LocalConfig?) {
    class LocalConfig(val drmSettings: DrmSettings?)
}

object MimeTypeUtil {
    fun normalize(mimeType: String?): String? = mimeType?.let { MimeTypes.normalizeMimeType(it) }
}

class FormatBuilder(private val builder: Format.Builder = Format.Builder()) {
    constructor(format: Format) : this(format.buildUpon())

    /**
     * Setting null leaves the builder's earlier id in this stub, unlike media3's
     * Format.Builder.setId, which takes null.
     */
    var id: String? = null
        set(value) { field = value; if (value != null) builder.setId(value) }
    var sampleMimeType: String? = null
        set(value) { field = value; builder.setSampleMimeType(value) }
    var selectionFlags = 0
        set(value) { field = value; builder.setSelectionFlags(value) }
    var language: String? = null
        set(value) { field = value; builder.setLanguage(value) }
    var accessibilityChannel = Format.NO_VALUE
        set(value) { field = value; builder.setAccessibilityChannel(value) }
    var initializationData: List<ByteArray>? = null
        set(value) { field = value; builder.setInitializationData(value) }
    var subsampleOffsetUs = Format.OFFSET_SAMPLE_RELATIVE
        set(value) { field = value; builder.setSubsampleOffsetUs(value) }

    fun build(): Format = builder.build()
}
