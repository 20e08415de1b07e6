/*
 * Builds and manages a Media3 ExoPlayer for one URI inside Compose. The composable remembers one
 * player per URI, built with buffering limits, adaptive track selection, a shared disk cache and a
 * media source chosen by content type. It releases that player when it leaves composition or the
 * URI changes. While playing, a one-second loop reports progress and copies the bandwidth estimate
 * into state, and an optional lifecycle observer plays on start and pauses on stop.
 */
package br.com.alvebex.media3

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Clock
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import kotlinx.coroutines.delay
import mediacache.ClipsMediaCache
import playback.ClipsCacheKeyFactory
import playback.PlaybackProgress
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

@Composable
fun rememberExoPlayerWithLifecycle(
    uri: Uri,
    onProgressChanged: ((PlaybackProgress) -> Unit)?,
    onPlayerStateChanged: ((Boolean) -> Unit)?,
    handleLifecycle: Boolean
): ExoPlayer {
    val appContext = LocalContext.current
    // Starts at 2,400,000 bits per second and is overwritten each second while playing. Any change
    // to it rebuilds the meter remembered next.
    val bitrateEstimate = remember { mutableLongStateOf(2_400_000L) }
    val isPlaying = remember { mutableStateOf(false) }
    val isPaused = remember { mutableStateOf(false) }
    val bandwidthMeter = remember(bitrateEstimate.longValue) { appContext.buildBandwidthMeter(bitrateEstimate.longValue) }
    // The player is keyed only on uri, so it keeps the meter it was built with. isPaused.value is
    // read once here as the start-paused flag.
    val player = remember(uri) { appContext.buildExoPlayer(uri, bandwidthMeter, isPaused.value) }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying.value = playing
                onPlayerStateChanged?.invoke(playing)
            }
        }

        player.addListener(listener)

        // Runs when the player key changes or the composable leaves, so a new uri releases the
        // previous player after its listener is removed.
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }

    // Restarts whenever isPlaying flips; once it is false the loop condition fails and progress
    // reports stop.
    LaunchedEffect(player, isPlaying.value) {
        while (isPlaying.value) {
            val position = player.currentPosition
            // For example, 15,000 ms into a 60,000 ms clip gives 25.0, which is reported as 25.
            val progress = (position.toFloat() / player.duration) * 100

            onProgressChanged?.invoke(PlaybackProgress(position, progress.roundToInt()))

            val bandwidth = bandwidthMeter.bitrateEstimate
            bitrateEstimate.longValue = bandwidth

            delay(1000L)
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, isPaused.value, player) {
        // With handleLifecycle false every event is ignored and the caller controls playback.
        // Otherwise ON_START plays and ON_STOP pauses and sets isPaused, which re-registers this
        // observer through the effect key.
        val observer = LifecycleEventObserver { _, event ->
            if (!handleLifecycle) return@LifecycleEventObserver
            when (event) {
                Lifecycle.Event.ON_START -> {
                    isPaused.value = false
                    player.play()
                }
                Lifecycle.Event.ON_STOP -> {
                    isPaused.value = true
                    player.pause()
                }
                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    return player
}

@OptIn(UnstableApi::class)
private fun Context.buildBandwidthMeter(initialBitrateEstimate: Long): DefaultBandwidthMeter =
    DefaultBandwidthMeter.Builder(this).setInitialBitrateEstimate(initialBitrateEstimate).build()

@OptIn(UnstableApi::class)
private fun Context.buildExoPlayer(uri: Uri, bandwidthMeter: DefaultBandwidthMeter, startPaused: Boolean): ExoPlayer {
    // Minimum and maximum buffer are both 20,000 ms, and playback starts or resumes once 3,000 ms
    // are buffered.
    val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(20_000, 20_000, 3_000, 3_000).build()
    val renderersFactory = DefaultRenderersFactory(this).setEnableDecoderFallback(true)
    // The adaptive factory takes, in order: 500 ms buffered before raising quality, 5,000 ms below
    // which quality may drop, 0 ms retained after a discard, the full bandwidth estimate, and a
    // 0.1 live-edge fraction.
    val trackSelector = DefaultTrackSelector(
        this,
        AdaptiveTrackSelection.Factory(500, 5_000, 0, 1.0f, 0.1f, Clock.DEFAULT)
    )
    // Constraints may be exceeded rather than leaving no playable track, adaptation may switch
    // MIME types without being seamless, and video is capped at 720 wide by 1280 tall.
    trackSelector.setParameters(
        trackSelector.parameters.buildUpon()
            .setExceedVideoConstraintsIfNecessary(true)
            .setAllowVideoMixedMimeTypeAdaptiveness(true)
            .setAllowVideoNonSeamlessAdaptiveness(true)
            .setExceedAudioConstraintsIfNecessary(true)
            .setAllowAudioMixedMimeTypeAdaptiveness(true)
            .setExceedRendererCapabilitiesIfNecessary(true)
            .setMaxVideoSize(720, 1280)
            .build()
    )

    val player = ExoPlayer.Builder(this, renderersFactory)
        .setLoadControl(loadControl)
        .setTrackSelector(trackSelector)
        .setAudioAttributes(AudioAttributes.DEFAULT, true)
        .setBandwidthMeter(bandwidthMeter)
        .build().apply {
            // Video is cropped to fill the surface, REPEAT_MODE_ONE loops the item, audio pauses
            // when output becomes noisy, and playback begins on prepare unless startPaused is set.
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            repeatMode = Player.REPEAT_MODE_ONE
            setHandleAudioBecomingNoisy(true)
            playWhenReady = !startPaused
        }

    // URIs without a recognised extension are still treated as HLS when they mention a playlist
    var contentType = Util.inferContentType(uri)
    // Lowercasing makes the check case-insensitive, so a URI containing M3U8 is also routed to
    // HLS.
    if (contentType == C.CONTENT_TYPE_OTHER && uri.toString().lowercase(Locale.getDefault()).contains("m3u8")) {
        contentType = C.CONTENT_TYPE_HLS
    }

    // Double-checked locking creates one SimpleCache and shares it across players, since
    // SimpleCache forbids two instances on the same folder. NoOpCacheEvictor never removes
    // entries.
    val cache: SimpleCache = ClipsMediaCache.instance ?: synchronized(ClipsMediaCache) {
        ClipsMediaCache.instance ?: SimpleCache(
            File(cacheDir, "clips_media_cache"),
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(this)
        ).also { ClipsMediaCache.instance = it }
    }

    val cacheDataSourceFactory = CacheDataSource.Factory()
        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        .setCache(cache)
        .setCacheKeyFactory(ClipsCacheKeyFactory())
        .setCacheWriteDataSinkFactory(null)

    val mediaItem = MediaItem.Builder()
        .setUri(uri)
        .setMediaId(uri.toString())
        .build()

    // DASH, SmoothStreaming and HLS each get their own factory over the cached source. Any other
    // type is played as a progressive file.
    val mediaSourceFactory: MediaSource.Factory = when (contentType) {
        C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(cacheDataSourceFactory)
        C.CONTENT_TYPE_SS -> SsMediaSource.Factory(cacheDataSourceFactory)
        C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(cacheDataSourceFactory)
            .setAllowChunklessPreparation(true)
            .setExtractorFactory(DefaultHlsExtractorFactory())
        else -> ProgressiveMediaSource.Factory(cacheDataSourceFactory)
    }

    val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
    player.setMediaSource(mediaSource)
    // A player built paused is returned with its source set but unprepared, so nothing loads here.
    if (!startPaused) {
        player.prepare()
    }

    return player
}
