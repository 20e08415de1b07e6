// Stand-in: a MediaCodec run asynchronously, with its callback and queueing threads.
package app.dispatch3

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.HandlerThread
import android.view.Surface
import app.mediacodec.CodecCallback
import app.tuple.Holder

class AsyncCodecAdapter(
    val codec: MediaCodec,
    val queueingThread: HandlerThread,
    val callback: CodecCallback,
    val extra: Holder
) {
    fun release() {
        try {
            codec.release()
        } finally {
            callback.thread.quit()
            queueingThread.quit()
        }
    }

    companion object {
        /** Sets the callback up, configures the codec and starts it. */
        fun configure(adapter: AsyncCodecAdapter, format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
            adapter.callback.start()
            adapter.queueingThread.start()
            adapter.codec.configure(format, surface, crypto, flags)
            adapter.codec.start()
        }
    }
}
