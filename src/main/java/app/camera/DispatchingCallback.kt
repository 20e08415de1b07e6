/*
 * Bundles many small callbacks into one class. A target, a mode and two opaque values are fixed at
 * construction, and whichever callback interface the caller uses casts them to what that method
 * expects. Only attachCompleter and then branch on the mode; every other method ignores it and
 * fails with ClassCastException if the fields hold other types. The resolver modes start work on a
 * GL thread, an executor or a camera control and return a debug tag. The remaining methods forward
 * media-source, session, player, preview-transform, split-install and remote-config events to the
 * objects in the fields.
 */
package app.camera

import app.callbacks.Action
import app.camera.capture.DispatchRunnable
import app.camera.capture.DynamicRangeInfo
import app.camera.capture.SurfaceSpec
import app.camera.capture.TransformInfo
import app.camera.capture.TransformInfoListener
import app.camera.effects.EffectProcessor
import app.completion.CompleterCallback
import app.events.EventConsumer
import app.events.ListenerEvent
import app.executors.TaskExecutor
import app.futures.FutureUtils
import app.internal.LibraryLambdas
import app.media.events.EventDispatcherInfo
import app.media.source.LoadData
import app.media.source.LoadInfo
import app.media.source.MediaSourceListener
import app.player.PlayerListener
import app.preview.CaptureResultCallback
import app.preview.TextureSurface
import app.session.ControllerCallbacks
import app.session.ControllerTask
import app.session.PlayerInfo
import app.session.SessionImpl
import app.session.SessionRequest
import app.session.SessionStub
import app.dispatch3.DispatchRunnable as SessionTask
import app.session.SessionTaskRunner
import app.state.StateHolder
import app.tasks.GuardedTask
import app.work.CancelFlagRunnable
import app.video.ResultForwarder
import androidx.camera.core.impl.CameraInternal as A_2
import androidx.camera.core.impl.z_2
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Log
import androidx.work.DirectExecutor
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.common.util.concurrent.MoreExecutors
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Multi-purpose callback; [mode] selects which of the wrapped operations is performed.
 */
public class DispatchingCallback(
    @JvmField val target: Any?,
    @JvmField val mode: Int,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, SessionTaskRunner, ListenerEvent, ControllerTask, TransformInfoListener,
    Continuation<Any?, Any?>, OnSuccessListener<Any?>, OnFailureListener, EventConsumer,
    SynchronizationGuard.CriticalSection<Any?> {

        /**
         * The session form fixes mode 5 and stores the session, the request arguments and the
         * result receiver for handle.
         */
        constructor(
            session: SessionImpl?,
            token: androidx.media3.session.SessionToken?,
            args: Bundle?,
            receiver: ResultReceiver?
        ) : this(
            session,
            5,
            args,
            receiver
        )

        /**
         * The surface-list form fixes mode 6, the attachCompleter branch that ties a completer to
         * the given future and executor.
         */
        constructor(
            future: com.google.common.util.concurrent.ListenableFuture<*>?,
            executor: java.util.concurrent.Executor?,
            surfaces: List<*>?
        ) : this(
            future,
            6,
            executor,
            surfaces
        )

    /**
     * Detaches the observer in argument from the reference held through target and from the camera
     * state in extra, and cancels any work the observer still has pending.
     */
    fun cancelAndClear() {
        val currentObserver = (this.target as androidx.camera.view.d_2).a.g
        var observer: androidx.camera.view.a_2
        // Clears the shared reference only while it still points at this observer. A successful
        // compare-and-set passes IDLE to the observer and stops; if another observer is already
        // installed, the loop condition fails and the reference is left alone.
        do {
            observer = this.argument as androidx.camera.view.a_2
            if (currentObserver.compareAndSet(observer, null)) {
                observer.b(PreviewView.StreamState.IDLE)
                break
            }
        } while (currentObserver.get() === observer)
        val pending = observer.e
        if (pending != null) {
            // Pending work, if any, is cancelled with cancel(false) and its reference is set to
            // null.
            pending.cancel(false)
            observer.e = null
        }
         (this.extra as A_2).cameraState.removeObserver(observer)
    }

    /**
     * Reports a load start to the given listener, using the window index from the dispatcher info
     * in target and the load info and data in argument and extra.
     */
    override fun accept(value: Any?) {
        val result = value as MediaSourceListener
        val windowIndex = (this.target as EventDispatcherInfo).windowIndex
        val loadData = this.extra as LoadData
        (result).onLoadStarted(windowIndex, this.argument as LoadInfo, loadData)
    }

    /**
     * Starts the mode's work and wires the completer to it. The returned string is only a tag
     * describing the future, for example "Init GlRenderer" for modes 0 and 2.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (this.mode) {
            0 -> {
                val adapter = this.target as GlSurfaceProcessor
                val formats = (this.extra as Map<*, *>)
                // Setup is queued on the processor's GL thread, and the completer travels with the
                // runnable, so completing it is left to that runnable.
                adapter.runOnGlThread(DispatchRunnable(adapter, argument as DynamicRangeInfo, formats, completer, 1), com.facebook.appevents.b_2( 19))
                "Init GlRenderer"
            }
            1 -> {
                // The same flag goes to the cancellation listener and to the guarded task. The
                // listener runs on the direct executor, which means on the thread that cancels.
                val alive = AtomicBoolean(false)
                completer.addCancellationListener(CancelFlagRunnable(alive, 0), DirectExecutor.INSTANCE)
                val task = GuardedTask(alive, 3, completer, this.extra as Action)
                (target as TaskExecutor).execute(task)
                // The caller-provided string in argument becomes the future's tag.
                argument as String
            }
            2 -> {
                val adapter = this.target as EffectProcessor
                val formats = (this.extra as Map<*, *>)
                adapter.runOnGlThread(DispatchRunnable(adapter, argument as DynamicRangeInfo, formats, completer, 2), com.facebook.appevents.b_2( 19))
                "Init GlRenderer"
            }
            6 -> {
                // Cancelling the returned future runs a task against the source future on the
                // given executor. The source's outcome is forwarded into the completer through a
                // callback on that same executor.
                val latch = this.target as com.google.common.util.concurrent.ListenableFuture<*>
                val cancelTask = SessionTask(latch, 11)
                val executor = argument as java.util.concurrent.Executor
                completer.addCancellationListener(cancelTask, executor)
                FutureUtils.addCallback(latch, CompleterCallback(completer, 14), executor)
                "surfaceList[" + (extra as List<*>) + "]"
            }
            else -> {
                val cameraControl = argument as z_2
                val callback = CaptureResultCallback(completer, cameraControl)
                @Suppress("UNCHECKED_CAST")
                val pendingCaptureCompletes = extra as ArrayList<Any?>
                // The callback is added to the caller's list in extra before the request is
                // issued, so the owner of that list can reach it.
                pendingCaptureCompletes.add(callback)
                cameraControl.k(emptyList<Any?>(), callback)
                "waitForCaptureResult"
            }
        }
    }

    /**
     * Passes the request to the session's request handler. When a result receiver was given, the
     * future's result is forwarded to it.
     */
    override fun handle(request: SessionRequest) {
        val args = argument as Bundle?
        val output = target as SessionImpl
        val bundle = if (args == null) Bundle.EMPTY else args
        val handler = output.requestHandler
        val futureOfResult = handler.process(request)
        val resultReceiver = extra as ResultReceiver?
        if (resultReceiver != null) {
            // The forwarder runs on a direct executor, so it executes on whichever thread
            // completes the future.
            futureOfResult.addListener(ResultForwarder( 26, futureOfResult, resultReceiver), MoreExecutors.directExecutor())
        }
    }

    /**
     * Sends the command to the controller. It passes the stub's controller id, the caller's index,
     * the session token converted to a Bundle, and extra as a nullable Bundle.
     */
    @Throws(RemoteException::class)
    override fun dispatch(
        callbacks: ControllerCallbacks,
        i: Int
    ) {
        val stub = this.target as SessionStub
        val tokenBundle = (this.argument as androidx.media3.session.SessionToken).toBundle()
        val bundle = this.extra
        callbacks.onCommand(stub.controllerId,i,tokenBundle,bundle as Bundle?)
    }

    /**
     * Critical section for the synchronization guard. It delegates to DefaultScheduler's schedule
     * lambda with the object in target, the transport context and the event, and returns that
     * lambda's result.
     */
    public override fun execute(): Any? {
        val eventInternal: EventInternal = this.extra as EventInternal
        return LibraryLambdas.call(DefaultScheduler::class.java, "lambda\$schedule\$0", this.target, this.argument as TransportContext, eventInternal)
    }

    override fun onTransformInfoChanged(value: TransformInfo) {
        val observer = this.target as androidx.camera.view.d_2
        androidx.camera.core.Logger.d("PreviewView", "Preview transformation info updated. $value")
        // Lens facing 0 is CameraSelector.LENS_FACING_FRONT, so this flag is true for front
        // cameras.
        val isFrontFacing = ((this.argument as A_2).cameraInfoInternal.lensFacing == 0)
        val previewView = observer.a
        val transform = previewView.d
        val resolution = (this.extra as SurfaceSpec).resolution
        androidx.camera.core.Logger.d("PreviewTransform", "Transformation info set: $value $resolution $isFrontFacing")
        // Crop rect, rotation, target rotation, resolution, facing flag, camera-transform flag and
        // matrix are all written before the flag below is set and previewView.b() is called.
        transform.b = value.cropRect
        transform.c = value.rotationDegrees
        val targetRotation = value.targetRotation
        transform.e = targetRotation
        transform.a = resolution
        transform.f = isFrontFacing
        transform.g = value.hasCameraTransform
        transform.d = value.sensorToBufferTransform
        // A target rotation of -1 sets the flag to true. Any other value sets it only when the
        // current implementation is a TextureSurface, so a null implementation gives false.
        if (targetRotation != -1) {
            val implementation = previewView.b
            if (implementation == null || implementation !is TextureSurface) {
                previewView.e = false
            } else {
                previewView.e = true
            }
        } else {
            previewView.e = true
        }
        previewView.b()
    }


    /**
     * Notifies a player listener of a position change. It reads the old and new session positions
     * from the two state holders and passes extra as the nullable Int first argument.
     */
    override fun invoke(listener: Any?) {
        val playerListener = listener as PlayerListener
        val oldPosition = ((this.target as StateHolder).value as PlayerInfo).sessionPosition.position
        val newPosition = ((this.argument as StateHolder).value as PlayerInfo).sessionPosition.position
        playerListener.onPositionChanged(this.extra as Int?, oldPosition, newPosition)
    }


    /**
     * Turns a failed install request into a failed SplitInstallSessionState for the requested
     * module and posts it to the LiveData in extra.
     */
    override fun onFailure(exception: Exception) {
        val moduleName = target as String
        val liveData = extra as androidx.lifecycle.MutableLiveData<Any?>
        val msg = "Error requesting install of ${moduleName}: ${exception.message}"
        Log.i("DynamicInstallManager", msg)
        val errorState = SplitInstallSessionState.create(
            0,
            6,
            if (exception is SplitInstallException) {
                exception.errorCode
            } else {
                -100
            },
            0L,
            0L,
            listOf(moduleName),
            emptyList()
        )
        // Assigning value directly delivers the state synchronously, so LiveData requires this to
        // run on the main thread.
        liveData.value = errorState
        // After the state is posted, any observer still attached makes this throw
        // IllegalStateException.
        if (liveData.hasObservers()) {
            throw IllegalStateException("This DynamicInstallMonitor will not emit any more status updates. You should remove all Observers after null has been emitted.")
        }
    }

    /**
     * Forwards the activated config, together with the handler, the active config task and the
     * subscriber, to the handler's static helper.
     */
    override fun onSuccess(configContainer: Any?) {
        val handler = target as RolloutsStateSubscriptionsHandler
        val activeConfigTask = argument as Task<*>
        val subscriber = extra as RolloutsStateSubscriber
        val config = configContainer as ConfigContainer
        RolloutsStateSubscriptionsHandler.a(handler, activeConfigTask, subscriber, config)
    }

    /**
     * Task continuation in three forms. Mode 11 joins a Crashlytics task race using the shared
     * flag and cancellation token, and mode 12 continues a Remote Config activation. Any other
     * mode continues creating the realtime connection. Each form passes the completed task as the
     * last argument.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (mode) {
            11 -> {
                val flag = argument as AtomicBoolean
                val tokenSource = extra as CancellationTokenSource
                LibraryLambdas.call(CrashlyticsTasks::class.java, "lambda\$race\$0", null, target as TaskCompletionSource<*>,flag,tokenSource,task)
            }
            12 -> {
                LibraryLambdas.call(FirebaseRemoteConfig::class.java, "lambda\$activate\$2", target, argument as Task<*>,extra as Task<*>,task)
            }
            else -> {
                LibraryLambdas.call(ConfigRealtimeHttpClient::class.java, "lambda\$createRealtimeConnection\$0", target, argument as Task<*>,extra as Task<*>,task)
            }
        }
    }

}
