// Stand-in: the list of the device's media codecs and their feature checks (media3's MediaCodecListCompat role).
package codec

import android.media.MediaCodecInfo

interface CodecListSource {
    fun getCodecCount(): Int
    fun getCodecInfo(position: Int): MediaCodecInfo
    fun isAvailable(): Boolean
    fun supportsFeature(name: String, mimeType: String, original: MediaCodecInfo.CodecCapabilities): Boolean
    fun requiresFeature(name: String, original: MediaCodecInfo.CodecCapabilities): Boolean
}
