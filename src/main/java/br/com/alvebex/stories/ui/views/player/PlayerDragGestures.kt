/*
 * Sets up tap gestures on the player surface. While not paused, holding a press stops playback and
 * letting go resumes it. Taps go to a callback given this scope.
 */
package br.com.alvebex.stories.ui.views.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import callbacks.LongPressCallback
import gestures.PlayerTapCallback

internal suspend fun PointerInputScope.playerDragGestures(
    paused: Boolean,
    player: ExoPlayer,
    block: (Any?, Any?) -> Unit
) {
    detectTapGestures(
        onLongPress = LongPressCallback(1),
        onPress = {
            if (!paused) {
                player.playWhenReady = false
                // The result is ignored, so playback resumes both on release and on cancellation.
                tryAwaitRelease()
                player.playWhenReady = true
            }
        },
        onTap = PlayerTapCallback(this, block)
    )
}
