package playback

import androidx.media3.common.PlaybackException

/** What the media player is doing, as MediaServiceHandler reports it. Positions are in ms. */
sealed class PlaybackState {
    object Stopped : PlaybackState()
    object Idle : PlaybackState()
    object Ended : PlaybackState()
    data class Buffering(val progress: Long) : PlaybackState()
    data class Ready(val duration: Long) : PlaybackState()
    data class Progress(val progress: Long) : PlaybackState()
    data class IsPlaying(val isPlaying: Boolean) : PlaybackState()
    data class Error(val error: PlaybackException) : PlaybackState()
}
