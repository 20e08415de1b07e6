package encoderinfo

import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.camera.video.internal.encoder.VideoEncoderInfoImpl
import androidx.camera.video.internal.encoder.VideoEncoderInfo
/** Stand-in for the lookup of a video encoder by MIME type; hands on to CameraX's VideoEncoderInfoImpl finder. */
object VideoEncoderDetailsFactory {
    @JvmStatic
    @Throws(InvalidConfigException::class)
    fun create(mimeType: String?, profile: Any?): VideoEncoderInfo =
        mimeType?.let { VideoEncoderInfoImpl.FINDER.find(it) }
            ?: throw InvalidConfigException("No video encoder for mime: $mimeType")
}
