package app.di

import android.os.Bundle

import androidx.media3.exoplayer.ExoPlayer

import app.media.util2.MultiRoleHolder2

import app.ui.callbacks.AuthSession

import callbacks.SessionCallbacks

import checks.Preconditions

import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.app.ui.main.home_menu.HomeMenuFragment
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.notebook.read_notebook.ReadNotebookFragment
import com.google.common.collect.ImmutableList

import coroutines.ContextElement
import coroutines.ExecutionContext

import datasource.DataSourceProvider
import datasource.ImageLoader

import org.koin.android.ext.koin.androidApplication

import network.BandwidthEstimator
import network.BandwidthEstimatorBuilder
import network.BandwidthMonitor
import network.BufferAllocator

import playback.BufferingControl
import playback.PlayerBuilder
import playback.RendererProvider

import player.AudioSettings
import player.MediaPlayer

import org.koin.core.scope.Scope as DefinitionScope

import session.PlayerSession

import shared.SharedInstance

import tracks.AdaptiveChoiceFactory
import tracks.StandardTrackChooser
import tracks.TrackChoiceParameters
import tracks.TrackChoiceParametersBuilder
import tracks.TrackChooser

import viewmodels.CastTvViewModel

/** Definition lambdas of the Koin modules and context fold steps, chosen by [id]. */
class ModuleDefinition(
    @JvmField val id: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Dispatches on id. For the definitions, p1 is the DefinitionScope and p2 is unused. An
     * argument of the wrong type fails with ClassCastException at its cast.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        return when (id) {
            // Cases 0 to 2 build a new fragment on every call and ignore both arguments.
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

            5 -> AudioSettings(3, 0, 1, 1, 0)

            6 ->
                RendererProvider(
                    (p1 as DefinitionScope).androidApplication(),
                ).apply {
                    enableDecoderFallback = true
                }

            7 -> {
                // These checks run before the control is built. Both playback thresholds must be
                // at least 0, minBufferMs at least each threshold, and maxBufferMs at least
                // minBufferMs. Changing a value below means changing the matching check here.
                BufferingControl.assertGreaterOrEqual("bufferForPlaybackMs", 2_000, 0, "0")
                BufferingControl.assertGreaterOrEqual("bufferForPlaybackAfterRebufferMs", 4_000, 0, "0")
                BufferingControl.assertGreaterOrEqual("minBufferMs", 50_000, 2_000, "bufferForPlaybackMs")
                BufferingControl.assertGreaterOrEqual("minBufferMs", 50_000, 4_000, "bufferForPlaybackAfterRebufferMs")
                BufferingControl.assertGreaterOrEqual("maxBufferMs", 50_000, 50_000, "minBufferMs")
                val allocator = BufferAllocator()
                // Min and max are both 50_000 ms, so the buffer target is a fixed 50 s. Playback
                // starts after 2 s are buffered, or after 4 s following a rebuffer.
                BufferingControl(
                    allocator,
                    /* minBufferMs = */ 50_000,
                    /* maxBufferMs = */ 50_000,
                    /* bufferForPlaybackMs = */ 2_000,
                    /* bufferForPlaybackAfterRebufferMs = */ 4_000,
                )
            }

            8 -> {
                val builder = BandwidthEstimatorBuilder((p1 as DefinitionScope).androidApplication())
                // Initial estimate is 10 * 60 * 1_000 = 600_000.
                builder.setInitialEstimate(10 * 60 * 1_000L)
                builder.build()
            }

            9 -> AdaptiveChoiceFactory(0.7f, 4_000, 0.75f, 25_000, 0)

            10 -> {
                val scope = p1 as DefinitionScope
                val selector =
                    StandardTrackChooser(
                        scope.androidApplication(),
                        scope.get(AdaptiveChoiceFactory::class, null, null) as AdaptiveChoiceFactory,
                    )
                // The selector's current parameters are copied, changed and written back, so any
                // option not set below keeps the selector's value.
                val parameters = selector.getParameters()
                val builder = TrackChoiceParametersBuilder(parameters)
                // The size reset comes first, so the 1280x720 cap set afterwards is the size limit
                // that remains.
                builder.resetVideoSize()
                builder.exceedVideoConstraints = true
                builder.allowVideoMixedMime = true
                builder.allowVideoNonSeamless = true
                builder.exceedRendererCapabilities = true
                builder.allowAudioMixedMime = true
                builder.exceedAudioConstraints = true
                builder.allowAudioMixedSampleRate = true
                // Caps the selected video at 1280x720.
                builder.maxVideoWidth = 1_280
                builder.maxVideoHeight = 720
                selector.setParameters(TrackChoiceParameters(builder))
                selector
            }

            11 -> SharedInstance(1)

            12 -> {
                val scope = p1 as DefinitionScope
                val builder =
                    PlayerBuilder(
                        scope.androidApplication(),
                        scope.get(RendererProvider::class, null, null) as RendererProvider,
                    )
                builder.setTrackSelector(scope.get(StandardTrackChooser::class, null, null) as TrackChooser)
                // applyDefaults runs before the explicit settings below, so those are applied
                // after whatever it sets.
                builder.applyDefaults()
                val audioSettings = scope.get(AudioSettings::class, null, null) as AudioSettings
                // Fails if build was already called on this builder. Every setter below must run
                // before build, which comes last.
                Preconditions.checkState(!builder.buildCalled)
                builder.audioSettings = audioSettings
                builder.manageAudioFocus = true
                builder.setLoadControl(scope.get(BufferingControl::class, null, null) as BufferingControl)
                builder.setBandwidthMeter(scope.get(BandwidthEstimator::class, null, null) as BandwidthMonitor)
                builder.build()
            }

            13 -> {
                val scope = p1 as DefinitionScope
                val application = scope.androidApplication()
                // The player is looked up under the ExoPlayer key and used as a MediaPlayer. An
                // instance of another type fails the cast.
                val exoPlayer = scope.get(ExoPlayer::class, null, null) as MediaPlayer
                val callback = SessionCallbacks(14)
                // Session creation stops here if the player cannot advertise a session.
                Preconditions.checkArgument(exoPlayer.canAdvertiseSession())
                val tokenExtras = Bundle()
                val sessionExtras = Bundle()
                val imageLoader = MultiRoleHolder2(ImageLoader(application), 19)
                PlayerSession(
                    application,
                    exoPlayer,
                    ImmutableList.of(),
                    ImmutableList.of(),
                    ImmutableList.of(),
                    callback,
                    tokenExtras,
                    sessionExtras,
                    imageLoader,
                )
            }

            // Context fold steps.
            14 -> p1 as Boolean

            // Cases 15 and 16 fold one element into the accumulated context. Case 14 returns its
            // first argument unchanged. The else case counts, turning 3 into 4, and ignores p2.
            15 -> (p1 as ExecutionContext).plus(p2 as ContextElement)

            16 -> (p1 as ExecutionContext).plus(p2 as ContextElement)

            else -> (p1 as Int) + 1
        }
    }
}
