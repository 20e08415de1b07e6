/*
 * TypedCallback packs many unrelated behaviours into one class, and the kind set by the
 * constructor picks which one an instance runs. The fields target, state and paused change meaning
 * with each kind, and every method casts them to the types its constructor stored. So an instance
 * must only receive calls that match how it was built. Kind 1 locks every ImageReader access on
 * state. Kind 5 keeps a map and a list of pending Actions for focus transactions. Other kinds
 * react to futures by their kind, and the companion resolves DynamicRange candidates against
 * constraint sets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package camera.output

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.media.Image
import android.media.ImageReader
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.video.VideoOutput
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.ui.focus.FocusStateImpl
import androidx.camera.core.ImageProxy
import app.camera.capture.CommentsListAdapter
import app.camera.capture.Errors
import app.camera.capture.ImageAvailableListener
import app.dispatch3.BundleHolder
import app.dispatch3.ClientInfo
import app.dispatch3.ConnectionCallback
import app.dispatch3.ExecutorHolder
import app.dispatch3.LoadTask
import app.dispatch3.MediaController
import app.dispatch3.MediaItemUtils
import app.dispatch3.SessionBinder
import app.dispatch3.SessionResult
import app.media.adapter.DelegatingAdapter
import app.media.util2.IncludedToolbarBinding
import audio.BecomingNoisyReceiver
import audio.LoadTaskHolder
import audio.ReceiverCallback
import buffers.ItemBuffer
import characteristics.CharacteristicsWrapper
import checks.Require
import collections.Defaults
import androidx.collection.MutableScatterMap
import colors.ColorHolder
import com.google.common.util.concurrent.FutureCallback
import com.onesignal.CallbackThreadManager
import com.onesignal.O0_2
import connectivity.JsonReader
import contexts.ContextHolder
import dispatch.PostTask
import focus.Snapshot
import functions.Action
import futures.OnTransitionListener
import imaging.ImageProcessor
import input.TimeEntry
import input.TimeUtils
import media.ListenerUtils
import media.Preconditions
import metadata.MetadataHolder
import network.NetworkCallback
import playback.MediaPlaybackConfig
import pools.PoolHolder
import profiles.Registry
import range.ConstraintSet
import requests.ListenerSet
import selection.SelectionInfo
import suppliers.Provider
import tasks.ListCallback
import threading.ResourceHelper
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

// Several unrelated behaviours share this class; kind selects which one an instance implements.
class TypedCallback : ImageReaderProxy, OnTransitionListener<Any?>, FutureCallback<Any?> {
    /**
     * Meaning depends on kind. For kind 1 it is true once the listener is cleared. For kind 3 and
     * the connectivity kind it records successful registration. For kind 16 it records capability
     * support. For kind 17 toString prints it as isStartHandle. The futures kinds read it as a
     * flag.
     */
    @JvmField
    var paused = false
    @JvmField
    var target: Any? = null
    @JvmField
    var state: Any? = null
    @JvmField
    val kind: Int

    /**
     * The fresh Any() is the lock that every ImageReaderProxy method synchronizes on. paused
     * starts true because no listener is installed yet.
     */
    constructor(imageReader: ImageReader) {
        kind = 1
        state = Any()
        paused = true
        this.target = imageReader
    }

    constructor(state: Any?, kind: Int, target: Any?, flag: Boolean) {
        this.kind = kind
        this.state = state
        this.target = target
        paused = flag
    }

    /**
     * Leaves target and state null, so any method that casts or locks on them fails for instances
     * built this way.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?, state: Any?) {
        this.kind = kind
        this.target = target
        this.state = state
    }

    /**
     * instance is volatile so the double-checked locking in getInstance never reads a half-built
     * object.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: TypedCallback? = null

        /**
         * Drops every recorded state and runs each pending Action in the order it was added, then
         * empties the list. The loop is bounded by size, not by the length of content: the backing
         * array starts with 16 slots, so for example 3 queued actions leave 13 null slots that
         * must not be invoked.
         */
        @JvmStatic
        fun cancelTransaction(callback: TypedCallback) {
            (callback.target as MutableScatterMap<Any?, Any?>).clear()
            var i = 0
            callback.paused = false
            val pending = callback.state as ObjectList
            val size = pending.size
            if (size > 0) {
                val content = pending.content
                do {
                    (content[i] as Action).invoke()
                } while (++i < size)
            }
            pending.clear()
        }

        /**
         * Writes each node's transaction state back into that node, then drops the transaction.
         * Unlike cancelTransaction, it clears the pending Actions without running them.
         */
        @JvmStatic
        fun commitTransaction(callback: TypedCallback) {
            val states = callback.target as MutableScatterMap<Any?, Any?>
            val keys = states.keys
            val metadata = states.metadata
            // Each metadata long covers one group of 8 slots, one byte per slot. With 3 longs,
            // lastIndex is 1, so only groups 0 and 1 are scanned.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var group = 0
                while (true) {
                    var slot = metadata[group]
                    // skip groups in which every slot is empty or deleted
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For a group before lastIndex, group - lastIndex is negative, its inverse
                        // is non-negative and ushr 31 gives 0, so count is 8. For the last group
                        // the difference is 0, its inverse is -1 and ushr 31 gives 1, so count is
                        // 7.
                        val count = 8 - ((group - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // A byte below 128 has its high bit clear, which marks an occupied
                            // slot. The key's index is group * 8 + j.
                            if ((0xffL and slot) < 128L) {
                                val node = keys[(group shl 3) + j] as androidx.compose.ui.focus.f_2
                                // The state is read from the node's own transaction manager map,
                                // not from this callback's map. A node with no entry there reaches
                                // Errors.fail and then a NullPointerException.
                                val focusState =
                                    (Snapshot.transactionManager(node).states as MutableScatterMap<Any?, Any?>).get(node) as FocusStateImpl?
                                if (focusState == null) {
                                    Errors.fail("committing a node that was not updated in the current transaction")
                                    throw NullPointerException()
                                }
                                node.m0 = focusState
                            }
                            slot = slot shr 8
                        }
                        // A short count happens only for the last group, so the scan ends there.
                        if (count != 8) {
                            break
                        }
                    }
                    if (group == lastIndex) {
                        break
                    }
                    group++
                }
            }
            states.clear()
            callback.paused = false
            (callback.state as ObjectList).clear()
        }

        @JvmStatic
        fun isCompatible(range: androidx.camera.core.DynamicRange, candidate: androidx.camera.core.DynamicRange): Boolean {
            Require.checkArgument(candidate.isFullySpecified(), "Fully specified range is not actually fully specified.")
            val encoding = range.encoding
            val candidateEncoding = candidate.encoding
            if (encoding == 2 && candidateEncoding == 1) {
                return false
            }
            if (encoding != 2 && encoding != 0 && encoding != candidateEncoding) {
                return false
            }
            val bitDepth = range.bitDepth
            return if (bitDepth != 0 && bitDepth != candidate.bitDepth) false else true
        }

        @JvmStatic
        fun isCompatibleWithConstraints(
            range: androidx.camera.core.DynamicRange,
            candidate: androidx.camera.core.DynamicRange,
            constraints: HashSet<Any?>
        ): Boolean {
            // Membership is checked first, so a candidate outside the constraints is logged at
            // debug level and rejected before the encoding and depth checks run.
            if (!constraints.contains(candidate)) {
                androidx.camera.core.Logger.d(
                    "DynamicRangeResolver",
                    "Candidate Dynamic range is not within constraints.\nDynamic range to resolve:\n  " + range +
                        "\nCandidate dynamic range:\n  " + candidate
                )
                return false
            }
            return isCompatible(range, candidate)
        }

        @JvmStatic
        fun resolveFromCandidates(
            range: androidx.camera.core.DynamicRange,
            candidates: LinkedHashSet<androidx.camera.core.DynamicRange>,
            constraints: HashSet<Any?>
        ): androidx.camera.core.DynamicRange? {
            // A range with encoding 1 never resolves and gets null without looking at candidates.
            if (range.encoding == 1) {
                return null
            }
            // The LinkedHashSet keeps insertion order, so the first candidate that passes wins.
            // Candidates with encoding 1 are always skipped, and null comes back when none passes.
            for (candidate in candidates) {
                Require.checkNotNull(candidate, "Fully specified DynamicRange cannot be null.")
                Require.checkArgument(
                    candidate.isFullySpecified(),
                    "Fully specified DynamicRange must have fully defined encoding."
                )
                if (candidate.encoding == 1 || !isCompatibleWithConstraints(range, candidate, constraints)) {
                    continue
                }
                return candidate
            }
            return null
        }

        @JvmStatic
        fun getInstance(context: Context): TypedCallback? {
            // The check is repeated inside the class lock so that only one thread creates the
            // instance. The (Context, Int) constructor with 0 takes its else branch, so the shared
            // instance is the connectivity-monitoring kind built on the application context.
            if (instance == null) {
                synchronized(TypedCallback::class.java) {
                    if (instance == null)
                        instance = TypedCallback(context.applicationContext, 0)
                }
            }
            return instance
        }

        @JvmStatic
        fun applyConstraints(set: HashSet<Any?>, range: androidx.camera.core.DynamicRange, constraintSet: ConstraintSet) {
            // The set is mutated in place.
            Require.checkArgument(!set.isEmpty(), "Cannot update already-empty constraints.")
            val set1: Set<*> = (constraintSet.registry as Registry).getConstraints(range)

            // An empty constraint set from the registry leaves the set untouched.
            if (!set1.isEmpty()) {
                // retainAll has already emptied the set by the time the error is built, so this
                // copy is the only record of the existing constraints for the message.
                val other: HashSet<Any?> = HashSet<Any?>(set)
                set.retainAll(set1)
                // For example, {A, B} intersected with {C} is empty, so this throws. The caller's
                // set is left empty.
                if (set.isEmpty()) {
                    val join: String = TextUtils.join("\n  ", set1)
                    val join2: String = TextUtils.join("\n  ", other)
                    val sb: String =
                        "Constraints of dynamic range cannot be combined with existing constraints.\nDynamic range:\n  " +
                            range + "\nConstraints:\n  " + join + "\nExisting constraints:\n  " + join2

                    throw IllegalArgumentException(sb)
                }
            }
        }
    }

    constructor(activity: Activity, intent: Intent?, flag: Boolean) {
        kind = 11
        target = activity
        state = intent
        paused = flag
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 5 pairs the transaction map with a list of 16 pending Action slots, which
        // cancelTransaction and commitTransaction consume.
        when (kind) {
            5 -> {
                val emptyMetadata = Defaults.emptyMetadata
                target = MutableScatterMap<Any?, Any?>()
                state = ObjectList(arrayOfNulls<Action>(16))
            }
            else -> {
                // Requests live in a weak-keyed set. state holds strong references to whichever
                // requests are kept alive separately, and removeTarget removes from both.
                target = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                state = HashSet<Any?>()
            }
        }
    }

    constructor(context: Context, handler: Handler?, callback: ReceiverCallback?) {
        kind = 3
        target = context.applicationContext
        // The receiver gets this instance, and paused then tracks whether it is registered with
        // the application context.
        state = BecomingNoisyReceiver(this, handler, callback)
    }

    constructor(methodName: String?, flag: Boolean) {
        kind = 12
        target = methodName
        paused = flag
        // target is the reflected method name, state is the listener list, and paused chooses
        // between posting a call and invoking it directly in dispatchEvent.
        state = ArrayList<Any?>()
    }

    constructor(context: Context?, kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                target = context
                state = PoolHolder(18)
            }
            else -> {
                // The monitor's pieces are wired here: a NetworkCallback, a Provider over a
                // ContextHolder, and a ConnectivityListener back to this. registerIfNeeded later
                // registers it only while state is non-empty.
                state = HashSet<Any?>()
                val contextHolder = ContextHolder(context, 5)
                val provider = Provider(contextHolder)
                val listener = ConnectivityListener(this)
                val monitor = JsonReader()
                monitor.callback = NetworkCallback(monitor, 1)
                monitor.provider = provider
                monitor.listener = listener
                target = monitor
            }
        }
    }

    constructor(characteristics: CharacteristicsWrapper) {
        kind = 16
        target = characteristics
        state = ConstraintSet.from(characteristics)
        // A missing capability array leaves paused false.
        val capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
        var supported = false
        if (capabilities != null) {
            for (capability in capabilities) {
                if (capability == 18) {
                    supported = true
                    break
                }
            }
        }
        paused = supported
    }

    constructor(metadata: MetadataHolder?) {
        kind = 14
        target = metadata
        state = ItemBuffer(2)
    }

    constructor(flag: Boolean, colors: ColorHolder?, info: SelectionInfo?) {
        kind = 17
        paused = flag
        target = colors
        state = info
    }

    constructor(controller: MediaController?, client: ClientInfo?, flag: Boolean, config: MediaPlaybackConfig?) {
        kind = 8
        state = controller
        target = client
        paused = flag
    }

    override fun clearOnImageAvailableListener() {
        // Locks on the same object as the other reader methods. Setting paused before removing the
        // listener means any check of the flag already sees the cleared state.
        synchronized(state!!) {
            paused = true
            (target as ImageReader).setOnImageAvailableListener(null, null)
        }

    }

    override fun getMaxImages(): Int {
        synchronized(state!!) {
            return (target as ImageReader).maxImages
        }
    }

    override fun acquireNextImage(): ImageProxy? {
        var cameraImageAdapter: ImageProxy? = null
        synchronized(state!!) {
            var acquireNextImage: Image?
            try {
                acquireNextImage = (target as ImageReader).acquireNextImage()
            } catch (e: RuntimeException) {
                // Only a RuntimeException with exactly this message counts as "no image" and
                // yields null. Any other runtime failure propagates.
                if ("ImageReaderContext is not initialized" != e.message) {
                    throw e
                }
                acquireNextImage = null
            }
            if (acquireNextImage == null) {
                cameraImageAdapter = null
            } else {
                cameraImageAdapter = CommentsListAdapter(acquireNextImage)
            }
        }
        return cameraImageAdapter
    }

    /**
     * paused is cleared before the wrapped listener is installed. The wrapper receives this
     * instance and runs the given listener on the executor.
     */
    override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
        synchronized(state!!) {
            paused = false
            (target as ImageReader).setOnImageAvailableListener(
                ImageAvailableListener(this, executor, listener),
                ResourceHelper.callbackHandler()
            )
        }
    }

    /**
     * Scans the entries in list order and returns the active flag of the first entry whose id
     * matches. If no entry matches, it returns false.
     */
    fun hasFrameAt(id: Long): Boolean {
        val entries = (state as IncludedToolbarBinding).entries as ArrayList<*>
        val size = entries.size
        for (i in 0 until size) {
            val entry = entries[i] as TimeEntry
            if (TimeUtils.idsEqual(entry.id, id))
                return entry.active
        }
        return false
    }

    override fun close() {
        synchronized(state!!) {
            (target as ImageReader).close()
            return
        }
    }

    private fun ignoreFailure(e: Throwable) {}

    fun removeTarget(request: ListenerSet?): Boolean {
        var isRemoved = true
        // A null request counts as removed.
        if (request == null) {
            return true
        }
        // The weak-set removal is stored before the condition, so both collections are always
        // cleaned. The request counts as removed if either held it, and it is cleared only in that
        // case.
        val remove: Boolean = (target as MutableSet<Any?>).remove(request)
        if (!(state as HashSet<Any?>).remove(request) && !remove) {
            isRemoved = false
        }
        if (isRemoved) {
            request.clear()
        }
        return isRemoved
    }

    override fun getSurface(): Surface {
        synchronized(state!!) {
            return (target as ImageReader).surface
        }
    }

    override fun getHeight(): Int {
        var height2: Int
        synchronized(state!!) {
            height2 = (target as ImageReader).height
        }
        return height2
    }

    override fun getWidth(): Int {
        var width2: Int
        synchronized(state!!) {
            width2 = (target as ImageReader).width
        }
        return width2
    }

    /**
     * Worked cases: offsets 3 and 7 give NOT_CROSSED, 7 and 3 give CROSSED, and 5 and 5 give
     * COLLAPSED.
     */
    fun getCrossStatus(): CrossStatus {
        val info = state as SelectionInfo
        val start = info.startOffset
        val end = info.endOffset
        return if (start < end) CrossStatus.NOT_CROSSED else if (start > end) CrossStatus.CROSSED else CrossStatus.COLLAPSED
    }

    fun registerIfNeeded() {
        // Runs only while not yet registered and at least one item is tracked in state.
        if (!paused && !(state as HashSet<*>).isEmpty()) {
            val monitor = target as JsonReader
            val provider = monitor.provider as Provider
            val activeNetwork: Network? = (provider.get() as ConnectivityManager).activeNetwork
            var registered = false
            // The connected flag is set from the current active network before the callback is
            // registered, so it has a value even if registration fails.
            monitor.connected = activeNetwork != null
            try {
                (provider.get() as ConnectivityManager).registerDefaultNetworkCallback(monitor.callback as NetworkCallback)
                registered = true
            } catch (e: RuntimeException) {
                // Level 5 is Log.WARN.
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e)
                }
            }
            // paused becomes true only on success, so a failed registration is retried on the next
            // call.
            paused = registered
        }
    }

    /**
     * Returns true if at least one live listener declares the named method, even when invoking it
     * then fails.
     */
    fun dispatchEvent(obj: Any?): Boolean {
        var dispatchedAtLeastOnce = false
        for (listener in state as ArrayList<*>) {
            val weakRefListener =
                if (listener is WeakReference<*>) listener.get() else listener
            if (weakRefListener != null) {
                val clazz = weakRefListener.javaClass
                try {
                    // getDeclaredMethod finds only methods declared on the listener's own class
                    // whose parameter type is exactly obj's runtime class. Inherited methods and
                    // methods taking a supertype are not found. A null obj throws here.
                    val method = clazz.getDeclaredMethod(target as String, obj!!.javaClass)
                    method.isAccessible = true
                    // When paused is set, the call is wrapped in a PostTask and handed to O0_2.Q
                    // instead of being invoked on the calling thread.
                    if (paused) {
                        val useThread: CallbackThreadManager.UseThread = com.onesignal.j_2.a
                        O0_2.Q(PostTask(method, 1, weakRefListener, obj))
                    } else {
                        try {
                            method.invoke(weakRefListener, obj)
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: InvocationTargetException) {
                            e.printStackTrace()
                        }
                    }
                    dispatchedAtLeastOnce = true
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                }
            }
        }
        return dispatchedAtLeastOnce
    }

    fun setReceiverRegistered(register: Boolean) {
        val receiver = state as BecomingNoisyReceiver
        val context = target as Context
        // The paused flag keeps this idempotent. It prevents registering the receiver twice or
        // unregistering one that is not registered, which Context.unregisterReceiver rejects with
        // IllegalArgumentException.
        if (register && !paused) {
            context.registerReceiver(receiver, IntentFilter("android.media.AUDIO_BECOMING_NOISY"))
            paused = true
        } else if (!register && paused) {
            context.unregisterReceiver(receiver)
            paused = false
        }
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            2 -> {
                // A cancelled surface update is expected, so it is ignored silently.
                if (t !is CancellationException) {
                    androidx.camera.core.Logger.w("VideoCapture", "Surface update completed with unexpected exception", t)
                }
            }
            7 -> {
                // When paused is set, the failure is dropped without logging.
                if (!paused)
                    Preconditions.logWarning("NotificationProvider", "Failed to load bitmap: ${t.message}")
                return
            }
            8 -> {
                if (t is UnsupportedOperationException) {
                    Preconditions.logWarningWithCause(
                        "MediaSessionImpl",
                        "UnsupportedOperationException: Make sure to implement MediaSession.Callback.onPlaybackResumption() if you add a media button receiver to your manifest or if you implement the recent media item contract with your MediaLibraryService.",
                        t
                    )
                } else {
                    Preconditions.logError("MediaSessionImpl", "Failure calling MediaSession.Callback.onPlaybackResumption(): ${t.message}", t)
                }
                // Even after a failure, the play action still runs on the controller's player, and
                // the interaction is finished for the client when paused is set.
                val controller = state as MediaController
                ListenerUtils.handlePlayAction(controller.player)
                if (paused)
                    controller.finishInteraction(target as ClientInfo?)
                return
            }
            else -> return
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> {
                val voidResult = result as Void?
                val videoOutput = state as androidx.camera.video.i_2
                val pendingFuture = videoOutput.s
                // Only a completion for the very future held in videoOutput.s changes anything. A
                // completion for any other future does nothing.
                if ((target as com.google.common.util.concurrent.ListenableFuture<*>?) === pendingFuture) {
                    val currentState = videoOutput.u
                    // An INACTIVE source is left as it is. Otherwise paused picks the state: true
                    // gives ACTIVE_STREAMING and false gives ACTIVE_NON_STREAMING. The new state
                    // is stored and passed on only when it differs from the current one.
                    if (currentState != VideoOutput.SourceState.INACTIVE) {
                        val newState = if (paused) {
                            VideoOutput.SourceState.ACTIVE_STREAMING
                        } else {
                            VideoOutput.SourceState.ACTIVE_NON_STREAMING
                        }
                        if (newState != currentState) {
                            videoOutput.u = newState
                            videoOutput.H().g(newState)
                        }
                    }
                }
                return
            }
            7 -> {
                val bitmap: Bitmap? = result as Bitmap?
                if (!paused) {
                    val builder = target as ImageProcessor
                    builder.setBitmap(bitmap)
                    val adapter = DelegatingAdapter(builder.build())
                    val task = state as LoadTaskHolder
                    val executorHolder = task.holder as ExecutorHolder
                    val taskId = task.taskId
                    val bundle = task.bundle as BundleHolder
                    executorHolder.executor.execute(LoadTask(taskId, 0, executorHolder, bundle, adapter))
                }
                return
            }
            8 -> {
                val sessionResult: SessionResult? = result as SessionResult?
                val controller = state as MediaController
                // Returned media items are applied before the play action, so playback starts with
                // them. The interaction is finished only when paused is set.
                MediaItemUtils.applyMediaItems(controller.player, sessionResult)
                ListenerUtils.handlePlayAction(controller.player)
                if (paused)
                    controller.finishInteraction(target as ClientInfo?)
                return
            }
            else -> {
                // This branch covers every kind not listed above and expects state to be a
                // SessionBinder. The ConnectionCallback carries paused as its notify flag and goes
                // through postOrRun with the controller's handler.
                val sessionResult = result as SessionResult?
                val controller: MediaController = (state as SessionBinder).controller
                val handler: Handler? = controller.handler
                val client = target as ClientInfo?
                val notify = paused
                val call = ConnectionCallback(this, sessionResult, notify, client)
                ListenerUtils.postOrRun(handler, ListCallback(controller, client, call))
                return
            }
        }
    }

    override fun acquireLatestImage(): ImageProxy? {
        var cameraImageAdapter: ImageProxy? = null
        synchronized(state!!) {
            var acquireLatestImage: Image?
            try {
                acquireLatestImage = (target as ImageReader).acquireLatestImage()
            } catch (e: RuntimeException) {
                if ("ImageReaderContext is not initialized" != e.message) {
                    throw e
                }
                acquireLatestImage = null
            }
            if (acquireLatestImage == null) {
                cameraImageAdapter = null
            } else {
                cameraImageAdapter = CommentsListAdapter(acquireLatestImage)
            }
        }
        return cameraImageAdapter
    }

    override fun toString(): String {
        return when (kind) {
            // numRequests counts only the weak-keyed set in target, not the strongly held requests
            // in state.
            4 -> com.google.common.base.a_2.s(
                StringBuilder().append(super.toString()).append("{numRequests=")
                    .append((target as Set<*>).size).append(", isPaused="),
                paused,
                "}"
            )
            // paused is printed as isStartHandle, and the cross status is computed again from the
            // current offsets.
            17 -> "SingleSelectionLayout(isStartHandle=" + paused + ", crossed=" + getCrossStatus() + ", info=\n\t" +
                (state as SelectionInfo?) + ")"
            else -> super.toString()
        }
    }

    override fun getImageFormat(): Int {
        var imageFormat2: Int
        // Every reader accessor locks on state, so reads cannot interleave with close or a
        // listener change on another thread.
        synchronized(state!!) {
            imageFormat2 = (target as ImageReader).imageFormat
        }
        return imageFormat2
    }
}
