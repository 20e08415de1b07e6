// Stand-ins: decoder counters (media3's DecoderCounters) and a player info update that carries
// the playback info, as far as its playback parameters.
package playback

import androidx.media3.common.PlaybackParameters

typealias DecoderStats = androidx.media3.exoplayer.DecoderCounters

class PlayerInfoUpdate(val playbackInfo: Info) {
    class Info(val playbackParameters: PlaybackParameters)
}
