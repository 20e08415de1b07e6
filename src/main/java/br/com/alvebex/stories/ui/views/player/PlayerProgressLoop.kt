/*
 * Seeks the player to a starting item. Unless only seeking, it then reports playback percentage
 * every 100 ms until the calling coroutine is cancelled.
 */
package br.com.alvebex.stories.ui.views.player

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun playerProgressLoop(
    initialPage: Int,
    player: ExoPlayer,
    seekOnly: Boolean,
    onProgress: (Int) -> Unit
) {
    if (initialPage >= 0) {
        player.seekTo(initialPage, 0L)
    }
    if (seekOnly) return

    while (true) {
        // Position divided by duration, times 100, rounded: 2500 ms of 10000 ms gives 25.
        val progress = ((player.currentPosition.toFloat() / player.duration.toFloat()) * 100).roundToInt()
        onProgress(progress)
        delay(100.milliseconds)
    }
}
