/*
 * Draws one clip's video in a PlayerView inside Compose and keeps the player in step with Compose
 * state: three effects, keyed on canPlay, playing and seekPosition, push each change into the
 * player, and a pointer handler on the surrounding box forwards taps.
 */
package br.com.alvebex.clips.ui

import android.net.Uri
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import br.com.alvebex.media3.rememberExoPlayerWithLifecycle
import com.garreno.app.domain.clips.Clip
import playback.PlaybackProgress

/**
 * One clip's video: plays only while canPlay, reports progress and (once playing) the duration,
 * hands on taps and double taps with their position, and seeks to each new seekPosition.
 */
@Composable
fun ClipPlayer(
    item: Clip,
    canPlay: Boolean,
    onProgress: (PlaybackProgress) -> Unit,
    onDuration: (Long) -> Unit,
    onTap: (Offset) -> Unit,
    onDoubleTap: (Offset) -> Unit,
    seekPosition: Long?,
) {
    // The player's callback sets playing, so onDuration runs each time playback turns on, not when
    // the player is created.
    var playing by remember { mutableStateOf(false) }
    // A null url becomes an empty string before it is parsed.
    val player = rememberExoPlayerWithLifecycle(Uri.parse(item.url.orEmpty()), onProgress, { playing = it }, false)
    LaunchedEffect(canPlay) {
        player.playWhenReady = canPlay
    }
    LaunchedEffect(playing) {
        if (playing) onDuration(player.duration)
    }
    // Keyed on the value itself, so asking for the same position twice in a row seeks once; null
    // means no seek.
    LaunchedEffect(seekPosition) {
        seekPosition?.let { player.seekTo(it) }
    }
    // pointerInput is keyed on item, so the tap detector restarts when the clip changes; with the
    // controller hidden, taps reach only onTap and onDoubleTap.
    Box(Modifier.fillMaxSize().pointerInput(item) { detectTapGestures(onTap = onTap, onDoubleTap = onDoubleTap) }) {
        AndroidView(
            factory = { PlayerView(it).apply { useController = false; this.player = player } },
            modifier = Modifier.fillMaxSize()
        )
    }
}
