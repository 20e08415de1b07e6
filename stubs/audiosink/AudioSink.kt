// Stand-ins for the audio sink helpers: routing and capability changes of an AudioTrack,
// handed on to media3's AudioCapabilitiesReceiver and DefaultAudioSink.
package audiosink

import android.media.AudioRouting
import android.media.AudioTrack
import audiostage.AudioStage
import media.DispatchHolder

typealias CapabilitiesReceiver = androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver

typealias OutputAudioSink = androidx.media3.exoplayer.audio.DefaultAudioSink

/** Tells the capabilities receiver (the holder's secondary) which device the track now plays on. */
class RoutingListener(private val holder: DispatchHolder) : AudioRouting.OnRoutingChangedListener {
    override fun onRoutingChanged(router: AudioRouting) {
        val device = router.routedDevice ?: return
        (holder.secondary as CapabilitiesReceiver).setRoutedDevice(device)
    }
}

/** Stream event callback of an offloaded track; the holder keeps the sink it reports to. */
class StreamCallback(val holder: DispatchHolder) : AudioTrack.StreamEventCallback()

/** The silence-skipping stage of the processing chain. */
class SilenceStage : AudioStage
