package a

import com.arthenica.ffmpegkit.MediaInformation
import com.arthenica.ffmpegkit.StreamInformation
import org.json.JSONObject

/** Stand-in for ffmpeg-kit's obfuscated JSON parser of ffprobe's output. */
object a_2 {
    fun g(json: String): MediaInformation {
        val streams = JSONObject(json).optJSONArray("streams")
        return MediaInformation((0 until (streams?.length() ?: 0)).map { StreamInformation(streams!!.getJSONObject(it)) })
    }
}
