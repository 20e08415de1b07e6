// Stand-ins for asynchronous MediaCodec use: codec info, the factory interface, the threads the
// callbacks and queueing run on, and the codec callback.
package app.mediacodec

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import app.codecconfig.HighlightBinding
import app.dispatch3.AsyncCodecAdapter

class CodecInfo(val name: String, val detachedSurfaceSupported: Boolean)

interface CodecAdapterFactory {
    fun createCodec(roleId: HighlightBinding): AsyncCodecAdapter
}

/** Makes the thread for a track type: kind 0 for codec callbacks, 1 for input queueing. */
class ThreadSupplier(val trackType: Int, val kind: Int) {
    fun get(): HandlerThread =
        HandlerThread((if (kind == 0) "ExoPlayer:MediaCodecAsyncAdapter:" else "ExoPlayer:MediaCodecQueueingThread:") + trackType)
}

/** Receives the codec's callbacks on [thread]; it keeps the available buffers and the output format. */
class CodecCallback(val codec: MediaCodec, val thread: HandlerThread) : MediaCodec.Callback() {
    val inputBuffers = ArrayDeque<Int>()
    val outputBuffers = ArrayDeque<Int>()
    var outputFormat: MediaFormat? = null
    var error: MediaCodec.CodecException? = null

    fun start() {
        thread.start()
        codec.setCallback(this, Handler(thread.looper))
    }

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        inputBuffers.addLast(index)
    }

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        outputBuffers.addLast(index)
    }

    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        error = e
    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        outputFormat = format
    }
}
