/*
 * Drives an ExoPlayer for lesson media and turns its events into one PlaybackState flow, which the
 * UI reads through playbackStateFlow. Player listener callbacks and handlePlaybackCommand both
 * write to that flow. While playback runs, a coroutine loop held in scope adds a Progress position
 * every half second. play builds a media item from a FileMediaItem, picks a streaming source by
 * content type, prepares the player, stores the item and logs an analytics event. Every use goes
 * through the nullable player, so it must be assigned from outside before play or any command has
 * an effect.
 */
package com.garreno.app.ui.lesson.lesson_detail.media.service

import analytics.Analytics
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.BasePlayer
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import app.ui.callbacks.AuthSession
import com.garreno.persistence.model.FileMediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import playback.PlaybackCommand
import playback.PlaybackState
import java.util.Locale

class MediaServiceHandler(
    private val dataSourceFactory: DataSource.Factory,
    private val mediaStorage: AuthSession
) : Player.Listener {

    /**
     * Holds only the latest state, so a Progress tick replaces an earlier IsPlaying or Ready value
     * for collectors that arrive later.
     */
    private val playbackState: MutableStateFlow<PlaybackState> = MutableStateFlow(PlaybackState.Stopped)
    val playbackStateFlow: StateFlow<PlaybackState> = playbackState.asStateFlow()

    private val isPlaying = MutableStateFlow(false)

    var player: ExoPlayer? = null
    /**
     * Job of the progress loop. It starts as a bare Job, which the first startOrStopProgressJob
     * call cancels and replaces.
     */
    private var scope: Job? = Job()

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Positions and durations fall back to 0 while player is null.
            Player.STATE_BUFFERING -> this.playbackState.value = PlaybackState.Buffering(player?.currentPosition ?: 0)
            Player.STATE_READY -> {
                this.playbackState.value = PlaybackState.Ready(player?.duration ?: 0, )
            }
            Player.STATE_ENDED -> this.playbackState.value = PlaybackState.Ended
            Player.STATE_IDLE -> this.playbackState.value = PlaybackState.Idle
        }
    }
    override fun onTracksChanged(tracks: Tracks) {
        isPlaying.value = true
    }

    suspend fun handlePlaybackCommand(playbackCommand: PlaybackCommand) {
        when (playbackCommand) {
            PlaybackCommand.Play -> (player as BasePlayer?)?.play()
            PlaybackCommand.Pause -> (player as BasePlayer?)?.pause()
            PlaybackCommand.Stop -> {
                player?.stop()
                stopProgressUpdates()
            }
            // Toggle acts on the player's live isPlaying, not on the last emitted state. A null
            // player counts as not playing, so every player call below is skipped, yet the
            // progress loop still starts.
            PlaybackCommand.Toggle -> {
                val isPlayerPlaying = player?.isPlaying ?: false
                if (!isPlayerPlaying) {
                    if (player?.playbackState == Player.STATE_IDLE || player?.playbackState == Player.STATE_ENDED) {
                        // After the end, seek to position 0 of the current item so that the replay
                        // starts from the beginning instead of at the end.
                        if (player?.playbackState == Player.STATE_ENDED) {
                            player?.seekTo(player?.currentMediaItemIndex ?: 0, 0)
                        }
                        player?.playWhenReady = true
                        // prepare loads the media for an idle or ended player, and with
                        // playWhenReady set, playback begins once the player is ready.
                        player?.prepare()
                    } else {
                        player?.play()
                        playbackState.value = PlaybackState.IsPlaying(isPlaying = true)
                    }
                    // The progress loop runs in its own job, so this call returns immediately.
                    startOrStopProgressJob(true) // Start periodic progress updates
                } else {
                    // The pause path emits IsPlaying(false) here, and onIsPlayingChanged emits it
                    // again when the player reports the change.
                    player?.pause()
                    stopProgressUpdates() // Stop periodic progress updates
                }
            }
        }
    }
    /**
     * Nothing is loaded when player is null or the item has no uri, yet the item is still saved
     * and the event still logged.
     */
    fun play(fileMediaItem: FileMediaItem, context: Context) {
        val mediaMetadata = MediaMetadata.Builder().apply {
            if (!fileMediaItem.image.isNullOrEmpty())
                setArtworkUri(Uri.parse(fileMediaItem.image))
            setTitle(fileMediaItem.title)
            setSubtitle(fileMediaItem.subtitle)
            setDisplayTitle(fileMediaItem.title)
            setAlbumTitle(fileMediaItem.title)
            setExtras(
                Bundle().apply {
                    // -1 marks an item whose type is null.
                    putInt("current_media_type", fileMediaItem.type ?: -1)
                }
            )
        }.build()
        val uri = if (fileMediaItem.uri == null) null else Uri.parse(fileMediaItem.uri)
        val mediaItem = MediaItem.Builder()
            .setMediaId(fileMediaItem.id.toString())
            .setUri(uri)
            .setMediaMetadata(mediaMetadata)
            .build()
        val exoPlayer = player
        if (exoPlayer != null) {
            // Stopping and clearing first leaves only the new item in the player.
            exoPlayer.stop()
            (exoPlayer as BasePlayer).clearMediaItems()
            val mediaUri = mediaItem.localConfiguration?.uri
            if (mediaUri != null) {
                var contentType = Util.inferContentType(mediaUri)
                if (contentType == C.CONTENT_TYPE_OTHER) {
                    // Example: a URI that mentions m3u8 only in a query parameter infers as
                    // CONTENT_TYPE_OTHER and becomes HLS here. Lowercasing also lets M3U8 match.
                    val lowercaseUri = mediaUri.toString().lowercase(Locale.getDefault())
                    // Treat URLs that mention m3u8 as HLS streams
                    if (lowercaseUri.contains("m3u8")) {
                        contentType = C.CONTENT_TYPE_HLS
                    }
                }
                val mediaSourceFactory: MediaSource.Factory? = when (contentType) {
                    C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
                    C.CONTENT_TYPE_SS -> SsMediaSource.Factory(dataSourceFactory)
                    C.CONTENT_TYPE_HLS -> {
                        val hlsFactory = HlsMediaSource.Factory(dataSourceFactory)
                        // Chunkless preparation lets the HLS source prepare from the playlist
                        // without first loading media segments.
                        hlsFactory.setAllowChunklessPreparation(true)
                        hlsFactory.setExtractorFactory(DefaultHlsExtractorFactory())
                        hlsFactory
                    }
                    else -> null
                }
                if (mediaSourceFactory != null) {
                    // The argument is the minimum retry count for failed loads of these stream
                    // sources.
                    mediaSourceFactory.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(2))
                    val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
                    exoPlayer.setMediaSource(mediaSource)
                } else {
                    // Other content types go to the player as a plain MediaItem, which leaves
                    // source creation to the player's own configuration.
                    exoPlayer.setMediaItem(mediaItem)
                }
                exoPlayer.prepare()
            }
        }
        mediaStorage.save.put(fileMediaItem, "current_media_item")
        // Creates the shared Analytics instance lazily on first use. MediaSessionCallback does the
        // same.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics(context)
        }
        val analytics = Analytics.instance!!
        analytics.firebaseAnalytics.logEvent(
            "play_media",
            Bundle().apply {
                putString("os", "android")
                putString("media_id", fileMediaItem.id.toString())
                putString("url", fileMediaItem.uri)
            }
        )
    }
    /** The play/pause button: plays when stopped, pauses when playing. */
    suspend fun playOrPause() = handlePlaybackCommand(PlaybackCommand.Toggle)

    fun startOrStopProgressJob(isPlaying: Boolean) {
        if (isPlaying) {
            // Cancelling first keeps at most one progress loop alive, even when Toggle and
            // onIsPlayingChanged both start it for a single play.
            scope?.cancel()
            // The launched job is tied to no lifecycle, so it runs until it is cancelled here or
            // in stopProgressUpdates.
            scope = GlobalScope.launch(Dispatchers.Main) {
                startProgressUpdate()
            }
        } else {
            stopProgressUpdates()
        }
    }
    private suspend fun startProgressUpdate() {
        // Introduce a short delay before starting the progress updates
        delay(500)
        // Runs until the job is cancelled; delay is the suspension point where cancellation ends
        // the loop.
        while (true) {
            playbackState.value = PlaybackState.Progress(player?.currentPosition ?: 0)
            delay(500)
        }
    }

    private fun stopProgressUpdates() {
        scope?.cancel()
        // Every stop also reports not playing, which replaces the last Progress value in the flow.
        playbackState.value = PlaybackState.IsPlaying(isPlaying = false)
    }

    override fun onPlayerError(error: PlaybackException) {
        playbackState.value = PlaybackState.Error(error)
    }

    /**
     * Keeps the progress loop in step with the player when playback starts or stops without a
     * command, such as at the end of the media.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playbackState.value = PlaybackState.IsPlaying(isPlaying)
        startOrStopProgressJob(isPlaying)
    }
}
