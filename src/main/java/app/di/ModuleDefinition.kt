/*
 * Builds one object per call, with id choosing which fragment, view model, media player part or
 * context step to produce; Koin definition lambdas pass their resolving scope as p1 and their
 * parameters as p2. Ids 5 to 12 form a player chain whose audio attributes, renderers, load
 * control, bandwidth meter and track selector feed the ExoPlayer (id 12), which the media session
 * (id 13) wraps. Each scope lookup needs its type declared in the loaded modules, and a p1 of the
 * wrong type fails with ClassCastException.
 */
package app.di

import android.os.Bundle

import androidx.media3.exoplayer.ExoPlayer

import app.ui.callbacks.AuthSession

import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.app.ui.main.home_menu.HomeMenuFragment
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.notebook.read_notebook.ReadNotebookFragment
import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext as ExecutionContext

import androidx.media3.datasource.DataSource.Factory as DataSourceProvider
import androidx.media3.datasource.DataSourceBitmapLoader as ImageLoader
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.session.CacheBitmapLoader

import org.koin.android.ext.koin.androidApplication

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter as BandwidthEstimator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter.Builder as BandwidthEstimatorBuilder
import androidx.media3.exoplayer.upstream.BandwidthMeter as BandwidthMonitor

import androidx.media3.exoplayer.DefaultLoadControl as BufferingControl
import androidx.media3.exoplayer.ExoPlayer.Builder as PlayerBuilder
import androidx.media3.exoplayer.DefaultRenderersFactory as RendererProvider

import androidx.media3.common.AudioAttributes as AudioSettings
import androidx.media3.common.util.Clock

import org.koin.core.scope.Scope as DefinitionScope

import androidx.media3.session.MediaSession as PlayerSession

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory as AdaptiveChoiceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector as StandardTrackChooser
import androidx.media3.exoplayer.trackselection.TrackSelector as TrackChooser

import casttv.CastTvViewModel

/** Definition lambdas of the Koin modules and context fold steps, chosen by [id]. */
class ModuleDefinition(
    @JvmField val id: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Ids 0 to 2, 5, 9 and 11 read neither argument, and only ids 15 and 16 read p2.
        return when (id) {
            0 ->
                EditNotebookFragment()

            1 ->
                ReadNotebookFragment()

            2 ->
                HomeMenuFragment()

            3 -> {
                val scope = p1 as DefinitionScope
                CastTvViewModel(
                    scope.get(AuthRepository::class, null, null) as AuthRepository,
                    scope.get(AuthSession::class, null, null) as AuthSession,
                )
            }

            4 -> {
                val scope = p1 as DefinitionScope
                MediaServiceHandler(
                    scope.get(DataSourceProvider::class, null, null) as DataSourceProvider,
                    scope.get(AuthSession::class, null, null) as AuthSession,
                )
            }

            5 -> AudioSettings.Builder().setContentType(3).setFlags(0).setUsage(1).setAllowedCapturePolicy(1)
                .setSpatializationBehavior(0).build()

            6 ->
                RendererProvider(
                    (p1 as DefinitionScope).androidApplication(),
                ).apply {
                    // Decoder fallback lets a renderer try a lower-priority decoder when the first
                    // one fails to initialize.
                    setEnableDecoderFallback(true)
                }

            7 -> {
                // setBufferDurationsMs checks the values before the control is built. Both playback
                // thresholds must be at least 0, minBufferMs at least each threshold, and
                // maxBufferMs at least minBufferMs.
                val builder = BufferingControl.Builder()
                // Here minBufferMs equals maxBufferMs at 50,000, and 2,000 and 4,000 both lie
                // between 0 and 50,000, so the checks pass; playback starts once 2 s is buffered,
                // or 4 s after a rebuffer.
                builder.setBufferDurationsMs(
                    /* minBufferMs = */ 50_000,
                    /* maxBufferMs = */ 50_000,
                    /* bufferForPlaybackMs = */ 2_000,
                    /* bufferForPlaybackAfterRebufferMs = */ 4_000,
                ).build()
            }

            8 -> {
                val builder = BandwidthEstimatorBuilder((p1 as DefinitionScope).androidApplication())
                // Initial estimate in bits per second: 10 * 60 * 1,000 = 600,000, used until real
                // transfers are measured.
                builder.setInitialBitrateEstimate(10 * 60 * 1_000L)
                builder.build()
            }

            // Bandwidth fraction 0.7 treats 70% of the estimate as usable, so at the initial
            // 600,000 bit/s only tracks up to 420,000 bit/s qualify; the ints are durations in
            // milliseconds.
            9 -> AdaptiveChoiceFactory(4_000, 25_000, 25_000, 0.7f, 0.75f, Clock.DEFAULT)

            10 -> {
                val scope = p1 as DefinitionScope
                val selector =
                    StandardTrackChooser(
                        scope.androidApplication(),
                        scope.get(AdaptiveChoiceFactory::class, null, null) as AdaptiveChoiceFactory,
                    )
                // Parameters are immutable, so they are copied into a builder, changed, and
                // applied with setParameters; without that call none of the changes take effect.
                val parameters = selector.getParameters()
                val builder = parameters.buildUpon()
                // Clearing first and setting 1280x720 below leaves only that cap, because the
                // later call wins.
                builder.clearVideoSizeConstraints()
                // With this flag, a track above the cap can still be chosen when none fits within
                // it.
                builder.setExceedVideoConstraintsIfNecessary(true)
                builder.setAllowVideoMixedMimeTypeAdaptiveness(true)
                builder.setAllowVideoNonSeamlessAdaptiveness(true)
                builder.setExceedRendererCapabilitiesIfNecessary(true)
                builder.setAllowAudioMixedMimeTypeAdaptiveness(true)
                builder.setExceedAudioConstraintsIfNecessary(true)
                builder.setAllowAudioMixedSampleRateAdaptiveness(true)
                // Caps the selected video at 1280x720.
                builder.setMaxVideoSize(1_280, 720)
                selector.setParameters(builder)
                selector
            }

            11 -> DefaultHttpDataSource.Factory()

            12 -> {
                val scope = p1 as DefinitionScope
                val builder =
                    PlayerBuilder(
                        scope.androidApplication(),
                        scope.get(RendererProvider::class, null, null) as RendererProvider,
                    )
                builder.setTrackSelector(scope.get(StandardTrackChooser::class, null, null) as TrackChooser)
                val audioSettings = scope.get(AudioSettings::class, null, null) as AudioSettings
                builder.setAudioAttributes(audioSettings, /* handleAudioFocus = */ true)
                builder.setLoadControl(scope.get(BufferingControl::class, null, null) as BufferingControl)
                // Renderers, selector and load control are factory definitions, so each player
                // gets new ones, while the bandwidth meter is a single shared by every player.
                builder.setBandwidthMeter(scope.get(BandwidthEstimator::class, null, null) as BandwidthMonitor)
                builder.build()
            }

            13 -> {
                val scope = p1 as DefinitionScope
                val application = scope.androidApplication()
                // ExoPlayer is a factory definition, so this resolves a new player; the session
                // itself is a single, so this branch runs once per root scope.
                val exoPlayer = scope.get(ExoPlayer::class, null, null) as ExoPlayer
                // Session creation (build) stops if the player cannot advertise a session.
                val tokenExtras = Bundle()
                val sessionExtras = Bundle()
                // CacheBitmapLoader keeps the last loaded bitmap, so a repeated request for the
                // same artwork reuses it instead of loading again.
                val imageLoader = CacheBitmapLoader(ImageLoader(application))
                PlayerSession.Builder(application, exoPlayer)
                    .setExtras(tokenExtras)
                    .setSessionExtras(sessionExtras)
                    .setBitmapLoader(imageLoader)
                    .build()
            }

            // Context fold steps.
            14 -> p1 as Boolean

            // Ids 15 and 16 are the same step: adding an element whose key is already in the
            // context replaces the old element. Id 14 returns p1 unchanged, and any id outside 0
            // to 16 returns p1 plus one, so p1 must be an Int.
            15 -> (p1 as ExecutionContext).plus(p2 as ContextElement)

            16 -> (p1 as ExecutionContext).plus(p2 as ContextElement)

            else -> (p1 as Int) + 1
        }
    }
}
