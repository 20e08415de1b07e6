package app.video

import android.os.ResultReceiver
import androidx.media3.session.SessionResult
import java.util.concurrent.Future

/** Stand-in for the task that sends a finished session result to a result receiver. */
class ResultForwarder(val kind: Int, private val future: Future<*>, private val receiver: ResultReceiver) : Runnable {
    override fun run() {
        val result = future.get() as SessionResult
        receiver.send(result.resultCode, result.extras)
    }
}
