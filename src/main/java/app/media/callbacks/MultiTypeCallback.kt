/*
 * Bundles many unrelated callback behaviours in one class. An instance holds a target object and
 * an integer kind, and most methods cast target to the type their branch for that kind expects,
 * then act on it. Several methods switch on kind: caption writing, player listener events, cue
 * handling, future completers, session connection, image arrival and picker results. Others ignore
 * kind and assume a single target type. The secondary constructors fix the kind to 17, 18, 19 or
 * 12 and keep only one argument as target, so a wrong pairing of kind and target fails with a
 * ClassCastException at the first cast.
 */
package app.media.callbacks

import androidx.media3.common.C
import activityresult.ResultCallback
import analytics.MetricsListener
import analytics.PlaybackAnalyticsListener
import analytics.PlaybackEventTime
import camera.ImageCountingReader
import captions.CaptionTrackReader
import cea.CaptionConsumer
import cea.SampleOutput
import dialogs.FragmentDialogClickListener
import extractor.SeiConsumer
import functions.BinaryFunction
import imagecapture.CaptureError
import imagecapture.CaptureHandler
import imagecapture.CaptureRequest
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.common.Player.Listener
import playback.DecoderStats
import playback.PlayerInfoUpdate
import sei.SeiStreamReader
import session.ButtonSpec
import session.ConnectionResult
import session.ControllerCallback
import session.ControllerCallbackTask
import session.ControllerConnectionTask
import session.ControllerImpl
import session.ControllerInfoData
import session.PlayerTask
import session.PositionSnapshot
import session.SessionImpl
import session.SessionPlayer
import session.SessionResultData
import session.SessionStub
import session.SessionTask
import session.SessionTokenData
import session.SessionUtils
import subtitle.CueSerializer
import subtitle.SubtitleSample
import subtitle.SubtitleSampleWriter
import subtitle.TimedCues
import surface.SettableFutureHolder
import surface.SurfaceOutputHandle
import androidx.media3.common.text.CueGroup
import util.ListenerEvent
import util.LogUtil
import util.ParsableBytes
import util.ValueConsumer

import android.app.PendingIntent
import android.media.session.MediaController
import android.media.session.MediaSession
import android.net.Uri
import android.os.RemoteException
import android.view.Surface
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.c_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Metadata

import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import java.io.IOException

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// kind selects which callback behaviour runs for the shared target.
class MultiTypeCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    OnApplyWindowInsetsListener,
    ImageReaderProxy.OnImageAvailableListener,
    ResultCallback,
    CallbackToFutureAdapter.Resolver<Any?>,
    ValueConsumer,
    ListenerEvent,
    SeiConsumer,
    SessionTask,
    ControllerConnectionTask,
    ControllerCallbackTask,
    PlayerTask {

    /**
     * Keeps only the decoder counters as target, under kind 17, so invoke can later add their
     * dropped and rendered buffer counts to a MetricsListener. The event time is not stored.
     */
    constructor(eventTime: PlaybackEventTime, counters: DecoderStats) : this(counters, 17)

    /**
     * Keeps only the load data, under kind 18, so invoke can read its data type. The event time,
     * load info, error and canceled flag are not kept.
     */
    constructor(
        eventTime: PlaybackEventTime,
        loadEvent: LoadEventInfo,
        loadData: MediaLoadData,
        error: IOException,
        canceled: Boolean,
    ) : this(loadData, 18)

    /**
     * Stores output as target with kind 19. The event time and timestamp are not kept.
     */
    constructor(eventTime: PlaybackEventTime, output: Any, timestamp: Long) : this(output, 19)

    /**
     * Keeps the observer as a Lambda under kind 12, so that registerGlobalWriteObserver can later
     * hand it to the Compose snapshot system.
     */
    constructor(observer: BinaryFunction<*, *, *>) : this(observer as Lambda<*>, 12)

    /**
     * Kind 3 reads the outputs of a CaptionTrackReader. Any other kind treats target as an
     * SeiStreamReader and casts its outputs array, so both paths feed the timed buffer through the
     * same CaptionConsumer.consume call.
     */
    override fun writeSamples(presentationTimeUs: Long, buffer: ParsableBytes) {
        when (this.kind) {
            3 -> CaptionConsumer.consume(presentationTimeUs, buffer, (this.target as CaptionTrackReader).outputs)
            else -> CaptionConsumer.consume(
                presentationTimeUs,
                buffer,
                (this.target as SeiStreamReader).outputs as Array<SampleOutput>,
            )
        }
    }

    /**
     * Dispatches one player event to a listener. Kinds 13 to 15 forward the cues, playback
     * parameters or metadata held in target, and kinds 17 and 18 update a MetricsListener.
     */
    override fun invoke(listener: Any) {
        when (this.kind) {
            13 -> {
                (listener as Listener).onCues(this.target as CueGroup)
            }

            14 -> {
                (listener as Listener).onPlaybackParametersChanged(
                    (this.target as PlayerInfoUpdate).playbackInfo.playbackParameters,
                )
            }

            15 -> {
                (listener as Listener).onMetadata(this.target as Metadata)
            }

            17 -> {
                val metrics = listener as MetricsListener
                val counters = this.target as DecoderStats
                // Counts accumulate across calls rather than being replaced: with droppedFrames at
                // 4 and a droppedBufferCount of 2, droppedFrames becomes 6.
                metrics.droppedFrames += counters.droppedBufferCount
                metrics.playedFrames += counters.renderedOutputBufferCount
            }

            // Only the data type of the failed load is recorded, and each later event of this kind
            // overwrites it.
            18 -> {
                (listener as MetricsListener).ioErrorType = (this.target as MediaLoadData).dataType
            }

            else -> {
                listener as PlaybackAnalyticsListener
            }
        }
    }

    /**
     * Kind 7 stores a subtitle sample and may write it, kind 8 collects cues into a list builder,
     * and any other kind sets target as the video surface of the given player.
     */
    override fun accept(value: Any) {
        when (this.kind) {
            7 -> {
                val timedCues = value as TimedCues
                val writer = this.target as SubtitleSampleWriter
                val startTimeUs = timedCues.startTimeUs
                // The cues are serialized together with their duration, and the sample is stamped
                // with the cue start time.
                val data = CueSerializer.encode(timedCues.cues, timedCues.durationUs)
                val sample = SubtitleSample(data, startTimeUs)
                // The sample is stored before the seek check, so cues ending before the seek
                // position are kept but not written. With seekTimeUs 5000000, a cue from 3000000 to
                // 4000000 is only stored and one from 4000000 to 6000000 is also written.
                writer.samples.add(sample)
                val seekTimeUs = writer.seekTimeUs
                // C.TIME_UNSET marks an unset seek position
                if (seekTimeUs == C.TIME_UNSET || timedCues.endTimeUs >= seekTimeUs) {
                    writer.writeSample(sample)
                }
            }

            // Appends each value in arrival order. Building the list is left to whoever owns the
            // builder.
            8 -> {
                (this.target as ImmutableList.Builder<TimedCues>).add(value as TimedCues)
            }

            else -> {
                (value as SessionPlayer).setVideoSurface(this.target as Surface)
            }
        }
    }

    /**
     * Kind 5 hands the completer to a SettableFutureHolder, kind 6 stores it as the surface
     * handle's close completer, and other kinds release an AudioSource asynchronously. The future
     * stays pending until that completer is called. The returned strings only label the future,
     * because CallbackToFutureAdapter uses this value for debugging.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (this.kind) {
            5 -> {
                val holder = this.target as SettableFutureHolder
                holder.completer = completer
                "SettableFuture hashCode: " + holder.hashCode()
            }

            6 -> {
                (this.target as SurfaceOutputHandle).closeCompleter = completer
                "SurfaceOutputImpl close future complete"
            }

            else -> {
                val audioSource = this.target as AudioSource
                // Release runs on CameraX's shared I/O executor, not on the caller's thread.
                androidx.camera.core.impl.utils.executor.CameraXExecutors.ioExecutor().execute(c_2(audioSource, completer))
                "AudioSource-release"
            }
        }
    }

    override fun onConnectionResult(controller: ControllerImpl) {
        when (this.kind) {
            24 -> {
                // A position snapshot is applied only when the controller is connected, no masking
                // futures are pending, the snapshot is newer, and it refers to the same period or
                // ad. With a current eventTimeMs of 1000, an update at 1200 replaces it, while one
                // at 900 is dropped.
                if (controller.isConnected() && controller.pendingMaskingFutures.isEmpty()) {
                    val current = controller.playerState.positionSnapshot
                    val currentEventTimeMs = current.eventTimeMs
                    val update = this.target as PositionSnapshot
                    if (currentEventTimeMs < update.eventTimeMs && SessionUtils.isSamePeriodOrAd(update, current)) {
                        controller.playerState = controller.playerState.withPositionSnapshot(update)
                    }
                }
            }

            else -> {
                // Every other kind treats target as the session's connection result. It is
                // accepted only once, and the null binder check below identifies the first call.
                val state = this.target as ConnectionResult
                val currentBinder = controller.sessionBinder
                val owner = controller.owner
                if (currentBinder == null) {
                    controller.sessionBinder = state.sessionBinder
                    controller.sessionCommands = state.sessionCommands
                    val commandsFromSession = state.playerCommandsFromSession
                    controller.playerCommandsFromSession = commandsFromSession
                    val commandsFromPlayer = state.playerCommandsFromPlayer
                    controller.playerCommandsFromPlayer = commandsFromPlayer
                    // The usable player commands are those present in both sets. The button
                    // preferences are then resolved against them together with the session
                    // commands.
                    val intersected = ControllerImpl.intersectCommands(commandsFromSession, commandsFromPlayer)
                    controller.intersectedPlayerCommands = intersected
                    val customLayout = state.customLayout
                    controller.customLayout = customLayout
                    val mediaButtonPreferences = state.mediaButtonPreferences
                    controller.mediaButtonPreferences = mediaButtonPreferences
                    controller.resolvedMediaButtonPreferences = ControllerImpl.resolveButtons(
                        mediaButtonPreferences,
                        customLayout,
                        controller.sessionCommands,
                        intersected,
                    )
                    // Custom commands keyed by their action; the built map is not kept.
                    val builder = ImmutableMap.Builder<Any, Any>()
                    var i = 0
                    while (true) {
                        val buttons = state.commandButtons
                        if (i >= buttons.size) break
                        val button = buttons[i] as ButtonSpec
                        val command = button.sessionCommand
                        if (command != null && command.commandCode == 0) {
                            builder.put(command.customAction, button)
                        }
                        i++
                    }
                    // buildOrThrow throws IllegalArgumentException when two such buttons share a
                    // custom action, so duplicate actions abort the connection at this point.
                    builder.buildOrThrow()
                    controller.playerState = state.playerState
                    val tokenData = controller.token
                    val platformToken = state.platformToken
                    // The token sent in the result takes precedence, and the one from the stored
                    // session token is only a fallback. With neither, no platform controller is
                    // created.
                    val token: MediaSession.Token? =
                        if (platformToken == null) tokenData.impl.platformToken() else platformToken
                    if (token != null) {
                        controller.platformController = MediaController(controller.context, token)
                    }
                    // linkToDeath throws if the binder has already died. In that case the owner is
                    // released before connectedToken is set or acceptance is announced.
                    try {
                        state.sessionBinder.asBinder().linkToDeath(
                            controller.deathRecipient,
                            0,
                        )
                    } catch (e: RemoteException) {
                        owner.release()
                        return
                    }
                    // The uid and package name come from the token used to connect. The versions,
                    // binder, extras and platform token come from the session's reply.
                    controller.connectedToken =
                        SessionTokenData(
                            tokenData.impl.getUid(),
                            state.libraryVersion,
                            state.interfaceVersion,
                            tokenData.impl.packageName(),
                            state.sessionBinder,
                            state.tokenExtras,
                            token,
                        )
                    // Acceptance is announced only after all of the controller state above is in
                    // place.
                    owner.notifyAccepted()
                    return
                }
                // A second connection result for a controller that already has a binder is not
                // applied, and the owner is released instead.
                LogUtil.warn(
                    "MCImplBase",
                    "Cannot be notified about the connection result many times. Probably a bug or malicious app.",
                )
                owner.release()
            }
        }
    }

    @Throws(RemoteException::class)
    override fun sendPendingIntent(callback: ControllerCallback, seq: Int) {
        callback.onSessionActivityChanged(seq, this.target as PendingIntent)
    }

    /**
     * Both branches return an already completed future. For a live session, the task in target
     * first runs against the session's player, and the controller then receives a result for seq.
     * A released session skips both steps.
     */
    override fun releaseSession(sessionImpl: SessionImpl, controllerInfo: ControllerInfoData, seq: Int): Any {
        val future: ListenableFuture<Void?>
        if (sessionImpl.isReleased()) {
            future = Futures.immediateVoidFuture()
        } else {
            val player = sessionImpl.player
            (this.target as PlayerTask).onFrame(player, controllerInfo)
            SessionStub.sendResult(controllerInfo, seq, SessionResultData(0))
            future = Futures.immediateVoidFuture()
        }
        return future
    }

    /**
     * The observer is registered again on each call, and the handle returned by Compose is not
     * kept here.
     */
    override fun registerGlobalWriteObserver() {
        val observer = this.target as Lambda<*>
        androidx.compose.runtime.snapshots.Snapshot.registerGlobalWriteObserver(observer as (Any) -> Unit)
    }

    override fun onRetry() {
        (this.target as CommunityFragment).loadPosts(false)
    }

    /**
     * Kind 1 counts the image under the reader's lock before handing the reader on, so the count
     * already includes it when onImageIncoming runs. Other kinds acquire the latest image for a
     * capture handler.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when (this.kind) {
            1 -> {
                val reader = this.target as ImageCountingReader
                synchronized(reader.lock) {
                    reader.pendingImageCount++
                }
                reader.onImageIncoming(imageReader)
            }

            else -> {
                val handler = this.target as CaptureHandler
                try {
                    // A null image and an IllegalStateException both become a capture error for
                    // the request in progress. When there is no current request, the failure is
                    // not reported.
                    val image = imageReader.acquireLatestImage()
                    if (image != null) {
                        handler.onImageProxyAvailable(image)
                    } else {
                        val request = handler.currentRequest as CaptureRequest?
                        if (request != null) {
                            val requestId = request.requestId
                            val error = ImageCaptureException(
                                2, "Failed to acquire latest image",
                                null,
                            )
                            handler.sendCaptureError(CaptureError(requestId, error))
                        }
                    }
                } catch (illegalStateException: IllegalStateException) {
                    val request = handler.currentRequest as CaptureRequest?
                    if (request != null) {
                        val error = ImageCaptureException(
                            2, "Failed to acquire latest image",
                            illegalStateException,
                        )
                        handler.sendCaptureError(CaptureError(request.requestId, error))
                    }
                }
            }
        }
    }

    /**
     * Passes the session player to the ValueConsumer in target. When target is an instance whose
     * accept takes its default branch, this sets that instance's surface on the player.
     */
    override fun onFrame(player: SessionPlayer, controllerInfo: ControllerInfoData) {
        (this.target as ValueConsumer).accept(player)
    }

    /**
     * The IntRef holding the inset type mask is read on each call, so later changes to it apply at
     * the next inset pass. The bottom padding follows that mask, the top padding follows the
     * system insets, and the left and right padding are set to zero.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val typeMask = (this.target as Ref.IntRef).element
        val maskedInsets = insets.getInsets(typeMask)
        // 135: system bars together with the display cutout
        val systemInsets = insets.getInsets(135)
        v.setPadding(
            0,
            systemInsets.top,
            0,
            maskedInsets.bottom,
        )
        // Returning CONSUMED passes no remaining insets on from this view.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Kind 4 handles the PDF reader's activity result, and any other kind treats the result as a
     * picked Uri for the stories camera.
     */
    override fun onPickerResult(result: Any?) {
        when (this.kind) {
            4 -> {
                val activityResult = result as ActivityResult
                val intent = activityResult.data
                // A missing result intent counts as authorized, so the viewer reloads.
                val unauthorized = if (intent != null) intent.getBooleanExtra(
                    "unauthorized",
                    false,
                ) else false
                val fragment = this.target as PDFReaderFragment
                if (unauthorized) {
                    // The dialog is not cancelable, so it is meant to close through its positive
                    // button, which FragmentDialogClickListener handles with kind 1.
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(fragment.getString(2132018296))
                        .setMessage(fragment.getString(2132018295))
                        .setCancelable(false)
                        .setPositiveButton(
                            fragment.getString(2132018533),
                            FragmentDialogClickListener(fragment, 1),
                        )
                        .show()
                } else {
                    fragment.pdfViewModel.reload()
                }
            }

            else -> {
                // A null Uri is ignored, and only a non-null one opens the media preview.
                val uri = result as Uri?
                if (uri != null) {
                    (this.target as StoriesCameraFragment).openMediaPreview(false, uri)
                }
            }
        }
    }
}
