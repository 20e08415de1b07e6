/*
 * Callback that logs the stored playWhenReady flag under the Clips tag and sets it on the player
 * when invoked; with a null player only the log line runs.
 */
package app.ui

import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import callback.UnitCallback
import androidx.media3.common.Player as PlayerCore

class ClipPlaybackHandler(
    val player: ExoPlayer?,
    val playWhenReady: Boolean,
) : UnitCallback<PlayerView, Unit> {
    override fun invoke(playerView: PlayerView) {
        Log.d("Clips", "play = $playWhenReady")
        (player as PlayerCore?)?.setPlayWhenReady(playWhenReady)
    }
}
