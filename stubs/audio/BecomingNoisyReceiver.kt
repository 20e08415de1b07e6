package audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler

/** Stand-in for the receiver of AUDIO_BECOMING_NOISY; tells the callback on the handler while its owner has it registered. */
class BecomingNoisyReceiver(val owner: Any?, private val handler: Handler?, private val callback: ReceiverCallback?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            val cb = callback ?: return
            if (handler == null) cb.onAudioBecomingNoisy() else handler.post { cb.onAudioBecomingNoisy() }
        }
    }
}
