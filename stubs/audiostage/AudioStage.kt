// Stand-ins for the audio processing stages of the sink's chain (media3's AudioProcessor values).
package audiostage

import java.nio.ByteBuffer
import java.nio.ShortBuffer

interface AudioStage {
    companion object {
        @JvmField
        val EMPTY_BUFFER: ByteBuffer = androidx.media3.common.audio.AudioProcessor.EMPTY_BUFFER
    }
}

typealias StageFormat = androidx.media3.common.audio.AudioProcessor.AudioFormat

/** The speed/pitch stage: its settings and buffers. */
class SpeedStage : AudioStage {
    var speed = 1.0f
    var pitch = 1.0f
    var pendingInputFormat: StageFormat? = null
    var pendingOutputFormat: StageFormat? = null
    var inputFormat: StageFormat? = null
    var outputFormat: StageFormat? = null
    var buffer: ByteBuffer = AudioStage.EMPTY_BUFFER
    var shortBuffer: ShortBuffer = buffer.asShortBuffer()
    var outputBuffer: ByteBuffer = AudioStage.EMPTY_BUFFER
    var pendingOutputSampleRate = -1
}
