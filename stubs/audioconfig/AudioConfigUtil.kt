// Stand-in: resolves the audio source settings of an AudioSpec (CameraX's AudioConfigUtil, whose
// helpers are package-private there).
package audioconfig

import android.media.AudioFormat
import android.media.MediaRecorder
import android.util.Range
import androidx.camera.video.AudioSpec

object AudioConfigUtil {
    fun resolveAudioSource(spec: AudioSpec): Int = if (spec.source != -1) spec.source else MediaRecorder.AudioSource.CAMCORDER

    fun resolveAudioSourceFormat(spec: AudioSpec): Int = if (spec.sourceFormat != -1) spec.sourceFormat else AudioFormat.ENCODING_PCM_16BIT

    /** The rate in [range] nearest to [targetRate]. */
    fun selectSampleRate(range: Range<Int>, channelCount: Int, sourceFormat: Int, targetRate: Int): Int = range.clamp(targetRate)
}
