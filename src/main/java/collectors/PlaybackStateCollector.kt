/*
 * Maps each playback state onto the audio player's views. Buffering and ready toggle the loading
 * state, progress moves the seek bar, slider and elapsed time, the play state swaps the button
 * icon, and an error hides the loading layout.
 */
package collectors

import android.view.View
import com.garreno.app.R
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import app.media.util.MediaUtils
import kotlinx.coroutines.flow.FlowCollector
import playback.PlaybackState

/** Shows the media service's playback state on the audio player. */
class PlaybackStateCollector(val fragment: AudioPlayerFragment, val kind: Int) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        // States that arrive after the fragment's view is gone are dropped here.
        val binding = fragment.binding ?: return
        when (value) {
            is PlaybackState.Buffering -> fragment.setLoadingState(true)
            is PlaybackState.Ready -> {
                fragment.setLoadingState(false)
                fragment.updateProgress(value.duration, false)
            }
            is PlaybackState.Progress -> {
                binding.progressSeekBar.progress = value.progress.toInt()
                // Material's Slider rejects a value above valueTo, so a position past it, e.g.
                // 61000 with valueTo 60000, moves only the seek bar and the text.
                if (value.progress <= binding.positionSlider.valueTo) binding.positionSlider.value = value.progress.toFloat()
                binding.elapsedTimeText.text = MediaUtils.formatDuration(value.progress)
            }
            is PlaybackState.IsPlaying -> binding.playButton.setImageResource(
                if (value.isPlaying) R.drawable.download_completed_icon_pause else android.R.drawable.ic_media_play
            )
            is PlaybackState.Ended -> binding.playButton.setImageResource(android.R.drawable.ic_media_play)
            is PlaybackState.Error -> binding.loadingLayout.visibility = View.GONE
            else -> {}
        }
    }
}
