package B8

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.LogRedirectionStrategy
import com.arthenica.ffmpegkit.MediaInformation
import com.arthenica.ffmpegkit.SessionState
import java.util.Date
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for ffmpeg-kit's obfuscated media information session: [a] id, [e] arguments,
 * [c]/[d] start and end, [h] state, [i] return code, [j] failure, [m] parsed output.
 */
class g_2(@JvmField val e: Array<String>, @JvmField val strategy: LogRedirectionStrategy) {
    @JvmField val a: Long = ids.incrementAndGet()
    @JvmField var c: Date? = null
    @JvmField var d: Date? = null
    @JvmField var h: SessionState = SessionState.CREATED
    @JvmField var i: i_2? = null
    @JvmField var j: String? = null
    @JvmField var m: MediaInformation = MediaInformation(emptyList())

    /** The lines the session logged. */
    fun b(): List<FFmpegKitConfig.Log> = FFmpegKitConfig.logsOf(a)

    companion object {
        private val ids = AtomicLong()
    }
}
