/*
 * Serves many unrelated roles from one class: each constructor sets `kind` and fills the untyped
 * slots `primary`, `secondary` and `tertiary` with the collaborators, caches or state that role
 * needs. Each method casts those slots back to the types its role expects, so a method only works
 * on an instance built for its role; any other instance fails at the first cast. The roles cover
 * encoder-profile filtering with per-quality caches, a cached DRM session controller, line and
 * token readers with lookahead, dependency-module loading with eager instance creation,
 * push-notification influence tracking, caption track setup with SEI sample writing, a text-cue
 * timeline, and JSON field lookup. Some roles need their calls in order: `hasNextLine` buffers the
 * line that `nextLine` hands out, and `init` must run before `consume`.
 */
package media

import androidx.media3.common.C
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioTrack
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.support.v4.media.session.x_2
import android.text.TextUtils
import android.util.Size
import android.view.Choreographer
import android.view.View
import android.widget.FrameLayout

import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.EncoderProfilesProxy
import androidx.camera.core.impl.EncoderProfilesProxy.ImmutableEncoderProfilesProxy
import androidx.camera.core.impl.EncoderProfilesProxy.VideoProfileProxy
import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.c0_2
import androidx.media3.common.Format
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.n_2

import com.bumptech.glide.load.resource.gif.GifDrawable
import audiosink.CapabilitiesReceiver
import audiosink.OutputAudioSink
import audiosink.RoutingListener
import audiosink.SilenceStage
import audiosink.StreamCallback
import audiostage.AudioStage
import audiostage.SpeedStage
import audiostage.StageFormat

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.time.TimestampFormat

import bitmapconv.BitmapBytesConverter
import bitmapres.PooledBitmapResource
import collect.CollectionUtil
import collect.ListWrapper

import com.garreno.persistence.model.Post
import com.google.common.primitives.Ints
import com.google.common.util.concurrent.ListenableFuture
import com.onesignal.E_2
import com.onesignal.FCMServiceStarter
import com.onesignal.G_2
import com.onesignal.H_2
import com.onesignal.O0_2
import com.onesignal.OneSignal
import com.onesignal.V0_2
import com.onesignal.f1_2
import com.onesignal.influence.domain.OSInfluenceType
import com.onesignal.v0_2
import com.onesignal.x0_2

import communitylist.PostListAdapter
import communitylist.PostListHolder
import org.koin.core.instance.ResolutionContext
import cues.FrameScheduler
import cues.TimedCue
import cuetext.TextCue
import detaillist.PostDetailAdapter
import aws.smithy.kotlin.runtime.content.Document
import drawcallback.DrawLambda
import androidx.compose.ui.graphics.Canvas
import drawscope.CanvasScope
import graphics.DrawTransform
import drmcallback.HttpDrmCallback
import drmsession.DrmSessionController
import drmsession.DrmSessionSource
import dynamicrange.DynamicRangeMatcher
import extractor.SectionReader
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import fieldnames.FieldNames
import com.google.common.util.concurrent.FutureCallback
import androidx.media3.datasource.DefaultHttpDataSource.Factory
import com.onesignal.influence.domain.OSInfluence
import jsonserde.DocumentEndToken
import jsonserde.FieldNameToken
import jsonserde.IgnoreKeyTrait
import jsonserde.JsonValueReader
import jsonserde.NullValueToken
import jsonserde.ObjectEndToken
import lexing.LexToken
import loadpolicy.RetryPolicy
import logging.LevelLogger
import loudness.LoudnessParams
import mediacommon.DrmSettings
import mediacommon.FormatBuilder
import mediacommon.MimeTypeUtil
import mediacommon.PlayableItem
import mediautil.ByteReader
import mediautil.Checks
import mediautil.JsonTokenReader
import mediautil.MediaUtil
import mediautil.TimestampAligner
import modules.DependencyModule
import modules.scopes
import com.bumptech.glide.load.Options
import playback.PlayerHost
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import postdetail.PostDetailHolder
import registry.DefinitionRegistry
import com.bumptech.glide.load.engine.Resource
import scopes.ScopeTable
import seicallback.SeiLambda
import seiqueue.ReorderingQueue
import serde.FieldDescriptor
import serde.FieldReader
import serde.ObjectDescriptor
import serde.ValueReader
import sessionhelper.SessionCallbackHelper
import sessions.TokenSource
import sessions.TrackerFactory
import org.koin.core.logger.Logger
import androidx.camera.core.DynamicRange
import support.QuirkSet
import support.SwitchComparator
import textcue.CueTimeline
import textcue.TrackIds
import aws.smithy.kotlin.runtime.time.Instant
import tracking.ChannelTracker
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import transcode.AnimatedBytesConverter
import transcode.ResourceConverter
import androidx.compose.ui.unit.Density
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.error.DefinitionOverrideException
import org.koin.core.error.InstanceCreationException
import org.koin.core.logger.Level

import java.io.BufferedReader
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

/**
 * Multipurpose holder; [kind] selects which role an instance plays and how
 * [primary], [secondary] and [tertiary] are interpreted.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DispatchHolder : EncoderProfilesProvider, SectionReader, FieldReader, ValueReader, ResourceConverter<Drawable, ByteArray>, CueTimeline,
    FutureCallback<Void?>, G_2 {
    /**
     * Role selector set by every constructor. Among the methods, only `onPostAccessClicked` (9
     * versus any other value) and `hasProfile`/`getAll` (0 versus any other value) branch on it.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First role slot. Depending on the role it holds, for example, the profile provider, the line
     * reader, the tracker factory, the scope table, the caption or SEI format, or the JSON value
     * reader.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role slot. Depending on the role it holds, for example, the dynamic range or quirk
     * set, the pushed-back lines or tokens, the definition registry, the lock, or the timestamp
     * aligner.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third role slot. Depending on the role it holds, for example, a per-quality cache, the
     * buffered line or current token, the logger, the output track, the sorted event times, or the
     * canvas scope.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Sets only the role. The Boolean is not stored, and all three slots stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    companion object {
        @JvmStatic
        fun loadModulesWithDefaults(koin: DispatchHolder, modules: List<DependencyModule>, createEagerInstances: Boolean, mask: Int) {
            // Overrides are always allowed here. Bit 4 of `mask` forces eager creation off. For
            // example, mask 4 with `createEagerInstances` true calls `loadModules(modules, true,
            // false)`, while mask 0 passes `createEagerInstances` through unchanged.
            koin.loadModules(modules, true, if ((mask and 4) != 0) false else createEagerInstances)
        }

        @JvmStatic
        fun createSessionController(settings: DrmSettings): DrmSessionController {
            val sourceFactory = Factory()
            val licenseUri = settings.licenseUri
            val licenseUrl: String? = licenseUri?.toString()
            val forceLicenseUrl = settings.forceDefaultLicenseUri
            val callback = HttpDrmCallback()
            // Forcing the default license URL requires a non-empty URL. For example,
            // `forceDefaultLicenseUri` true with a null `licenseUri` gives a null `licenseUrl`,
            // and this check fails.
            Checks.checkArgument(!forceLicenseUrl || !TextUtils.isEmpty(licenseUrl))
            callback.dataSourceFactory = sourceFactory
            callback.licenseUrl = licenseUrl
            callback.forceLicenseUrl = forceLicenseUrl
            callback.requestProperties = HashMap<String, String>()
            // Each license header is copied into the callback's request properties while holding
            // the map's monitor. This matches how other code guarding that map with the same lock
            // would see it.
            for (entry in settings.licenseRequestHeaders.entries) {
                val key = entry.key as String
                val value = entry.value as String
                val properties = callback.requestProperties as HashMap<String, String>
                synchronized(properties) {
                    properties[key] = value
                }
            }
            val keyRequestParameters = HashMap<String, String>()
            val retryPolicy = RetryPolicy(-1, 2)
            val scheme = settings.scheme
            val multiSession = settings.multiSession
            val playClearContentWithoutKey = settings.playClearContentWithoutKey
            // Forced session track types are unboxed into an int array. The loop below rejects any
            // value other than 1 or 2 through `checkArgument`.
            val trackTypes = Ints.toArray(settings.forcedSessionTrackTypes)
            for (trackType in trackTypes) {
                Checks.checkArgument(trackType == 2 || trackType == 1)
            }
            // The controller receives its own copy of the track types rather than the array that
            // was checked.
            val trackTypesCopy = trackTypes.clone()
            val controller = DrmSessionController(
                scheme, callback, keyRequestParameters, multiSession, trackTypesCopy,
                playClearContentWithoutKey, retryPolicy
            )
            val keySetId = settings.keySetId
            // The offline key set id is copied in the same way. A null key set id stays null.
            val keySetIdCopy = if (keySetId != null) Arrays.copyOf(keySetId, keySetId.size) else null
            // `checkState` requires the new controller to hold no sessions before the offline key
            // set id is assigned to it.
            Checks.checkState(controller.sessions.isEmpty())
            controller.offlineKeySetId = keySetIdCopy
            return controller
        }
    }

    /**
     * For the canvas-scope role, the graphics layer lives in `secondary`. It is null until
     * `setGraphicsLayer` stores one.
     */
    fun getGraphicsLayer(): androidx.compose.ui.graphics.layer.GraphicsLayer? =
        secondary as androidx.compose.ui.graphics.layer.GraphicsLayer?

    fun getLayoutDirection(): LayoutDirection = (tertiary as CanvasScope).drawParams.layoutDirection

    /**
     * For the JSON field role, value reads such as this one delegate to the value reader in
     * `primary`, while skipping goes through the token reader in `secondary`.
     */
    override fun readLong(): Long = (primary as JsonValueReader).readLong()

    /** Profiles of [quality] whose video profiles match the configured dynamic range. */
    fun getDynamicRangeProfiles(quality: Int): EncoderProfilesProxy? {
        val cache = tertiary as HashMap<Int, EncoderProfilesProxy?>
        // `containsKey` is used instead of a null check, so a cached "no match" (null) is returned
        // without asking the provider again. A quality the provider lacks is never cached, so it
        // is re-asked on each call.
        if (cache.containsKey(quality)) {
            return cache[quality]
        }
        val provider = primary as EncoderProfilesProvider
        val hasProfile = provider.hasProfile(quality)
        var matched: EncoderProfilesProxy? = null
        if (hasProfile) {
            val profiles = provider.getAll(quality)
            if (profiles != null) {
                val videoProfiles = ArrayList<VideoProfileProxy>()
                // Only video profiles that match the configured dynamic range are kept. For
                // example, of three video profiles with one match, the rebuilt proxy carries that
                // one plus the original audio profiles, duration and file format.
                for (profile in profiles.videoProfiles as List<VideoProfileProxy>) {
                    if (DynamicRangeMatcher.matches(profile, secondary as DynamicRange)) {
                        videoProfiles.add(profile)
                    }
                }
                if (!videoProfiles.isEmpty()) {
                    matched = ImmutableEncoderProfilesProxy.create(profiles.defaultDurationSeconds, profiles.recommendedFileFormat, profiles.audioProfiles, videoProfiles)
                }
            }
            // The result is cached even when it is null, which happens when the provider returned
            // no profiles or no video profile matched.
            cache[quality] = matched
        }
        return matched
    }

    /** Profiles of [quality] with the resolution corrected on devices with stretched video quirks. */
    fun getResolutionProfiles(quality: Int): EncoderProfilesProxy? {
        val cache = tertiary as HashMap<Int, EncoderProfilesProxy?>
        // Same cache rule as the dynamic-range variant, except that this method caches null for
        // qualities the provider lacks (see the end of the method).
        if (cache.containsKey(quality)) {
            return cache[quality]
        }
        val provider = primary as EncoderProfilesProvider
        var profiles: EncoderProfilesProxy?
        if (provider.hasProfile(quality)) {
            profiles = provider.getAll(quality)
            Objects.requireNonNull(profiles)
            // The first non-null quirk decides the outcome. The replacement size then depends only
            // on the quality: 4 gives 640x480, 5 gives 960x720, 6 gives 1440x1080, and any other
            // quality gives null.
            val iterator = (secondary as QuirkSet).getAll(StretchedVideoResolutionQuirk::class.java).iterator()
            var size: Size?
            while (true) {
                if (!iterator.hasNext()) {
                    size = null
                    break
                }
                if (iterator.next() == null) {
                    continue
                }
                size = when (quality) {
                    4 -> Size(640, 480)
                    5 -> Size(960, 720)
                    6 -> Size(1440, 1080)
                    else -> null
                }
                break
            }
            // With no quirk, or for a quality without a replacement size, the provider's profiles
            // are cached and returned unchanged.
            if (size == null) {
                cache[quality] = profiles
                return profiles
            }
            // Every video profile is rebuilt with all its fields kept except width and height. For
            // example, at quality 5 with a quirk present, a 1280x720 profile becomes 960x720 with
            // the same bitrate and frame rate.
            val videoProfiles = ArrayList<VideoProfileProxy>()
            for (profile in profiles!!.videoProfiles as List<VideoProfileProxy>) {
                videoProfiles.add(
                    VideoProfileProxy.create(
                        profile.codec, profile.mediaType, profile.bitrate, profile.frameRate, size.width, size.height,
                        profile.profile, profile.bitDepth, profile.chromaSubsampling, profile.hdrFormat
                    )
                )
            }
            // If there were no video profiles to rebuild, execution falls through and null is
            // cached and returned.
            if (!videoProfiles.isEmpty()) {
                profiles = ImmutableEncoderProfilesProxy.create(profiles.defaultDurationSeconds, profiles.recommendedFileFormat, profiles.audioProfiles, videoProfiles)
                cache[quality] = profiles
                return profiles
            }
        }
        profiles = null
        cache[quality] = profiles
        return profiles
    }

    /**
     * The canvas-scope accessors read and write the scope's draw parameters directly. Nothing is
     * copied, so changes are visible to every holder of that scope.
     */
    fun getSize(): Long = (tertiary as CanvasScope).drawParams.size

    /**
     * Returns the object the canvas-scope constructor put in `primary`, cast to `DrawTransform`.
     */
    fun transform(): DrawTransform = primary as DrawTransform

    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        // `tertiary` is a one-line lookahead. While it holds a line, repeated calls return true
        // without reading anything.
        if (tertiary as String? != null) {
            return true
        }
        val pending = secondary as ArrayDeque<String>
        // Queued lines in `secondary` are served before the reader. They are not trimmed, and
        // blank queued lines are returned as they are.
        if (!pending.isEmpty()) {
            val line: String = pending.poll()
            tertiary = line
            return true
        }
        var line: String
        do {
            val raw = (primary as BufferedReader).readLine()
            tertiary = raw
            // At end of input the lookahead is left null and false is returned.
            if (raw == null) {
                return false
            }
            // Reader lines are trimmed of every character at or below space, and blank results are
            // skipped. For example, reader lines "  a ", "" and "b" yield "a" and then "b".
            line = raw.trim { it <= ' ' }
            tertiary = line
        } while (line.isEmpty())
        return true
    }

    fun loadModules(modules: List<DependencyModule>, allowOverride: Boolean, createEagerInstances: Boolean) {
        // Depth-first flattening of the module graph including included modules.
        val flattened = LinkedHashSet<DependencyModule>()
        // The modules are copied into a stack and popped from the end, so the last listed module
        // is visited first. The `LinkedHashSet` keeps each module once, which also ends cycles
        // between included modules.
        val stack = kotlin.collections.ArrayDeque<DependencyModule>(ListWrapper(modules))
        while (!stack.isEmpty()) {
            val module = stack.removeLast()
            if (!flattened.add(module)) {
                continue
            }
            for (included in module.includedModules as ArrayList<DependencyModule>) {
                if (!flattened.contains(included)) {
                    stack.addLast(included)
                }
            }
        }
        val registry = secondary as DefinitionRegistry
        for (module in flattened) {
            for (entry in module.mappings.entries) {
                val mapping = entry.key as String
                val factory = entry.value as InstanceFactory<*>
                val instances = registry.instances as ConcurrentHashMap<String, InstanceFactory<*>>
                // A mapping that is already registered throws `DefinitionOverrideException` unless
                // overrides are allowed. An allowed override is logged as a warning before the
                // factory is replaced.
                val existing = instances[mapping]
                val definition = factory.beanDefinition
                // The logger is taken from the registry's owning holder, whose `tertiary` holds a
                // `Logger` when it was built with kind 24.
                val koin = registry.koin as DispatchHolder
                if (existing != null) {
                    if (!allowOverride) {
                        val message = "Already existing definition for $definition at $mapping"
                        throw DefinitionOverrideException(message)
                    }
                    val logger = koin.tertiary as Logger
                    val message = "(+) override index '$mapping' -> '$definition'"
                    logger.log(Level.WARNING, message)
                }
                (koin.tertiary as Logger).debug("(+) index '$mapping' -> '$definition'")
                instances[mapping] = factory
            }
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                // Eager factories are keyed by their bean definition's `hashCode`, so two equal
                // definitions collapse into one entry. Any factory that is not a
                // `SingleInstanceFactory` fails this cast.
                val eager: InstanceFactory<*> = iterator.next() as SingleInstanceFactory<*>
                (registry.eagerInstances as ConcurrentHashMap<Int, InstanceFactory<*>>)[eager.beanDefinition.hashCode()] = eager
            }
        }
        // The scope definitions of every flattened module are appended to the scope table.
        // `addAll` may add duplicates if a definition is already present.
        val scopes = primary as ScopeTable
        val iterator = flattened.iterator()
        while (iterator.hasNext()) {
            val moduleScopes = iterator.next().scopes
            scopes.scopeDefinitions.addAll(moduleScopes)
        }
        // Eager instances are created only after the definitions and scopes of all loaded modules
        // are registered. This lets an eager singleton resolve definitions from any of these
        // modules.
        if (createEagerInstances) {
            createEagerInstances()
        }
    }

    @Throws(IOException::class)
    fun nextLine(): String? {
        // Past the end of input this throws `NoSuchElementException`. Callers that want a boolean
        // check should call `hasNextLine` first.
        if (!hasNextLine()) {
            throw NoSuchElementException()
        }
        // Clearing the lookahead makes the next call fetch a fresh line instead of returning this
        // one again.
        val line = tertiary as String?
        tertiary = null
        return line
    }

    /** Takes a pushed-back token if there is one, otherwise reads a new one. */
    fun nextToken(): LexToken? {
        val pushedBack = secondary as kotlin.collections.ArrayDeque<LexToken>
        var token: LexToken? = if (pushedBack.isEmpty()) null else pushedBack.removeFirst()
        if (token == null) {
            token = (primary as TokenSource).readToken()
        }
        // The returned token is also kept in `tertiary` as the current token.
        tertiary = token
        return token
    }

    fun onPostAccessClicked(position: Int) {
        // Kind 9 handles a list row with `PostListHolder` and `PostListAdapter`; any other kind
        // handles a detail row with `PostDetailHolder` and `PostDetailAdapter`. Both branches show
        // the access overlay and record the post id as pending on the adapter only when
        // `action.can_access` is true.
        when (kind) {
            9 -> {
                val post = primary as Post
                val action = post.action
                val canAccess = if (action != null) action.can_access == true else false
                val holder = secondary as PostListHolder
                if (canAccess) {
                    val binding = holder.binding
                    if (binding != null) {
                        binding.accessOverlay.visibility = View.VISIBLE
                    }
                    val id = post.id
                    (tertiary as PostListAdapter).pendingPostId = id
                }
                val fragment = holder.fragment
                if (fragment != null) {
                    val id = post.id
                    val postAction = post.action
                    // In the list branch, nothing is opened unless both the id and the action
                    // exist. The link is opened with the post id.
                    if (id != null && postAction != null) {
                        if (postAction.can_access == true) {
                            fragment.communityViewModel.openPostEvent.emit(Pair(id, position))
                        } else {
                            fragment.openLink(postAction.url, postId = id)
                        }
                    }
                }
            }
            else -> {
                val post = primary as Post
                val action = post.action
                val canAccess = if (action != null) action.can_access == true else false
                val holder = secondary as PostDetailHolder
                if (canAccess) {
                    (holder.binding.accessOverlay as FrameLayout).visibility = View.VISIBLE
                    val id = post.id
                    (tertiary as PostDetailAdapter).pendingPostId = id
                }
                val fragment = holder.fragment
                if (fragment != null) {
                    val id = post.id
                    // In the detail branch, only the id must exist. A missing action still reaches
                    // `openLink`, with a null URL.
                    if (id != null) {
                        val postAction = post.action
                        if (if (postAction != null) postAction.can_access == true else false) {
                            fragment.detailViewModel.openPostEvent.emit(Pair(id, position))
                        } else {
                            val fallbackAction = post.action
                            fragment.openLink(fallbackAction?.url)
                        }
                    }
                }
            }
        }
    }

    fun onInAppMessageReceived(messageId: String?) {
        f1_2.e("OneSignal SessionManager onInAppMessageReceived messageId: $messageId")
        val tracker = (primary as TrackerFactory).inAppMessageTracker()
        // The id is stored on the in-app message tracker before its influence is reset and
        // re-initialized.
        tracker.saveLastId(messageId)
        tracker.resetAndInitInfluence()
    }

    fun onLayoutInfoChanged(activity: Activity, newLayout: WindowLayoutInfo) {
        val lock = secondary as ReentrantLock
        lock.lock()
        // `WeakHashMap` holds activities weakly, so an entry can be removed once its activity is
        // no longer strongly reachable.
        val lastReported = tertiary as WeakHashMap<Activity, WindowLayoutInfo>
        try {
            // A layout equal to the last one reported for the same activity is dropped. The first
            // report for an activity always passes, because the map has no entry for it yet.
            if (newLayout == lastReported[activity]) {
                return
            }
            lastReported.put(activity, newLayout)
        } finally {
            // The lock guards only the last-reported map. Callbacks below run after it is
            // released.
            lock.unlock()
        }
        val backend = (primary as androidx.window.layout.s_2).b as androidx.window.layout.o_2
        // Iterating a `CopyOnWriteArrayList` walks a snapshot, so callbacks added or removed
        // during dispatch do not disturb this loop. Only entries whose `a` is this activity are
        // updated.
        for (callback in backend.b as CopyOnWriteArrayList<n_2>) {
            if (callback.a != activity) {
                continue
            }
            callback.c = newLayout
            callback.b.accept(newLayout)
        }
    }

    /** Runs any pending dispatch and posts a new one for [event] at the front of the queue. */
    fun postDispatch(event: Lifecycle.Event) {
        val pending = tertiary as c0_2?
        pending?.run()
        val runnable = c0_2(primary as LifecycleRegistry, event)
        // The new runnable is remembered so the next call can run it first if it has not already
        // been handled.
        tertiary = runnable
        (secondary as Handler).postAtFrontOfQueue(runnable)
    }

    fun removeMediaCodec(codec: MediaCodec) {
        // The loudness controller is told only when the codec was actually in the set. The
        // controller may be null, as it is after the kind 26 constructor.
        if ((primary as HashSet<MediaCodec>).remove(codec)) {
            val controller = tertiary as LoudnessCodecController?
            controller?.removeMediaCodec(codec)
        }
    }

    fun sendSessionEndingWithInfluences(influences: ArrayList<OSInfluence?>) {
        f1_2.e("OneSignal SessionManager sendSessionEndingWithInfluences with influences: $influences")
        // An empty list starts nothing. Otherwise the work is handed to a new thread named
        // `OS_END_CURRENT_SESSION`.
        if (influences.size > 0) {
            Thread(x0_2(0, this, influences), "OS_END_CURRENT_SESSION").start()
        }
    }

    /**
     * Like the other setters below, this writes straight into the shared scope's draw parameters.
     */
    fun setCanvas(canvas: Canvas) {
        (tertiary as CanvasScope).drawParams.canvas = canvas
    }

    fun setDensity(density: Density) {
        (tertiary as CanvasScope).drawParams.density = density
    }

    fun setGraphicsLayer(layer: androidx.compose.ui.graphics.layer.GraphicsLayer?) {
        this.secondary = layer
    }

    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        (tertiary as CanvasScope).drawParams.layoutDirection = layoutDirection
    }

    /** Updates [tracker] if the influence changed; returns whether it was updated. */
    fun setSessionTracker(
        tracker: ChannelTracker,
        influenceType: OSInfluenceType,
        directId: String?,
        indirectIds: JSONArray?
    ): Boolean {
        // The `check` block returns false when nothing changed. Leaving it through `return@check`,
        // a differing type, or an exception falls through to the update below.
        run check@{
            if (influenceType == tracker.influenceType) {
                val currentType = tracker.influenceType
                val currentDirectId = tracker.directId
                // With the same type, a direct tracker holding a non-null id that differs from
                // `directId` counts as changed. Otherwise only the indirect ids can make a
                // difference.
                if (!currentType.isDirect() || currentDirectId == null || currentDirectId == directId) {
                    if (!currentType.isIndirect()) {
                        return false
                    }
                    val storedIds = tracker.indirectIds
                    // A non-indirect tracker, or one with no stored indirect ids, is reported
                    // unchanged.
                    if (storedIds == null || storedIds.length() <= 0) {
                        return false
                    }
                    val currentIds = tracker.indirectIds
                    if (currentIds == null && indirectIds == null) {
                        return false
                    }
                    // When both id arrays have equal length, every stored id must match some new
                    // id by `O0_2.H`, in any order. For example, stored ["a","b"] against new
                    // ["b","a"] returns false, while new ["a","c"] updates the tracker. Arrays of
                    // different length also update it.
                    if (currentIds != null && indirectIds != null && currentIds.length() == indirectIds.length()) {
                        try {
                            var i = 0
                            outer@ while (i < currentIds.length()) {
                                for (j in 0 until indirectIds.length()) {
                                    if (O0_2.H(currentIds.get(i)) == O0_2.H(indirectIds.get(j))) {
                                        i++
                                        continue@outer
                                    }
                                }
                                return@check
                            }
                            return false
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        val level = OneSignal.LOG_LEVEL.DEBUG
        V0_2.b(
            level,
            "OSChannelTracker changed: " + tracker.idTag() + "\nfrom:\ninfluenceType: " + tracker.influenceType +
                ", directNotificationId: " + tracker.directId + ", indirectNotificationIds: " + tracker.indirectIds +
                "\nto:\ninfluenceType: " + influenceType + ", directNotificationId: " + directId +
                ", indirectNotificationIds: " + indirectIds,
            null
        )
        // The new type and ids are written before `cacheState` runs, so it sees the updated
        // values.
        tracker.influenceType = influenceType
        tracker.directId = directId
        tracker.indirectIds = indirectIds
        tracker.cacheState()
        val factory = primary as TrackerFactory
        // This list is built only to report both trackers. The method then returns true.
        val trackers = ArrayList<ChannelTracker?>()
        trackers.add(factory.notificationTracker())
        trackers.add(factory.inAppMessageTracker())
        V0_2.b(level, "Trackers changed to: " + trackers.toString(), null)
        return true
    }

    fun setSize(size: Long) {
        (tertiary as CanvasScope).drawParams.size = size
    }

    override fun nextEventIndex(timeUs: Long): Int {
        val sortedTimesUs = tertiary as LongArray
        // Searches the sorted start and end times. A result past the end of the array is reported
        // as -1, meaning no later event.
        val index = MediaUtil.binarySearchCeil(sortedTimesUs, timeUs, false)
        return if (index >= sortedTimesUs.size) -1 else index
    }

    override fun consume(data: ByteReader) {
        // `init` must have stored the aligner first. Otherwise `checkNotNull` fails.
        Checks.checkNotNull(secondary as TimestampAligner?)
        val aligner = secondary as TimestampAligner
        val sampleTimeUs = synchronized(aligner) {
            val lastUnadjustedUs = aligner.lastUnadjustedTimeUs
            // The sample time is the last unadjusted time plus the current offset, or the
            // aligner's first sample time when no sample has been seen yet. For example, 5000 plus
            // 1000 gives 6000.
            if (lastUnadjustedUs != C.TIME_UNSET) lastUnadjustedUs + aligner.offsetUs else aligner.firstSampleTimeUs()
        }
        val offsetAligner = secondary as TimestampAligner
        val offsetUs = synchronized(offsetAligner) {
            offsetAligner.offsetUs
        }
        // When either time is C.TIME_UNSET, the payload is not written at all.
        if (sampleTimeUs != C.TIME_UNSET && offsetUs != C.TIME_UNSET) {
            val format = primary as Format
            // The format is rebuilt and re-sent only when the offset changed. This keeps the
            // track's format subsample offset equal to the aligner's offset.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = FormatBuilder(format)
                builder.subsampleOffsetUs = offsetUs
                val updated = builder.build()
                primary = updated
                (tertiary as TrackOutput).format(updated)
            }
            // The entire remaining payload is written as a single sample of that size, with flags
            // 1 and offset 0.
            val size = data.bytesLeft()
            (tertiary as TrackOutput).sampleData(data, size, 0)
            (tertiary as TrackOutput).sampleMetadata(sampleTimeUs, 1, size, 0, null)
        }
    }

    override fun c(result: H_2?) {
        val callback = primary as v0_2
        // A non-null result whose `a()` is true is handed straight to the callback, and nothing
        // else runs.
        if (result != null && result.a()) {
            callback.c(result)
            return
        }
        val level = OneSignal.LOG_LEVEL.DEBUG
        val context = secondary as Context?
        val contextName = context.toString()
        val bundle = tertiary as Bundle
        V0_2.b(level, "startFCMService from: $contextName and bundle: $bundle", null)
        // Missing keys default to "", so they never count as remote.
        val largeIcon = bundle.getString("licon", "")!!.trim { it <= ' ' }
        // The big icon and background image are only looked at when the large icon is not remote.
        var hasRemoteResources = largeIcon.startsWith("http://") || largeIcon.startsWith("https://")
        if (!hasRemoteResources) {
            val bigIcon = bundle.getString("bicon", "")!!.trim { it <= ' ' }
            hasRemoteResources = bigIcon.startsWith("http://") || bigIcon.startsWith("https://") ||
                bundle.getString("bg_img", null) != null
        }
        // Without remote resources, the payload is converted to JSON and packed with a timestamp
        // into a fresh `PersistableBundle`. That bundle is read back and passed on through
        // `V0_2.I`.
        if (!hasRemoteResources) {
            V0_2.b(level, "startFCMService with no remote resources, no need for services", null)
            val jobBundle = v0_2(1, false)
            jobBundle.b = PersistableBundle()
            val payload = O0_2.f(bundle).toString()
            (jobBundle.b as PersistableBundle).putString("json_payload", payload)
            // The timestamp is stored in whole seconds. For example, 12345 ms gives 12.
            val timestamp = System.currentTimeMillis() / 1000L
            (jobBundle.b as PersistableBundle).putLong("timestamp", timestamp)
            V0_2.D(context)
            try {
                val jsonPayload = (jobBundle.b as PersistableBundle).getString("json_payload")
                if (jsonPayload == null) {
                    V0_2.b(
                        OneSignal.LOG_LEVEL.ERROR,
                        "json_payload key is nonexistent from mBundle passed to ProcessFromFCMIntentService: $jobBundle",
                        null
                    )
                } else {
                    val json = JSONObject(jsonPayload)
                    // Only `json_payload` and `timestamp` are put into this bundle, so
                    // `is_restoring` reads false and the notification id reads 0.
                    val isRestoring = (jobBundle.b as PersistableBundle).getBoolean("is_restoring", false)
                    val sentTime = (jobBundle.b as PersistableBundle).getLong("timestamp")
                    val androidNotificationId = if ((jobBundle.b as PersistableBundle).containsKey("android_notif_id"))
                        (jobBundle.b as PersistableBundle).getInt("android_notif_id") else 0
                    V0_2.I(context, json, E_2(isRestoring, json, context, androidNotificationId, jsonPayload, sentTime))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (Integer.parseInt(bundle.getString("pri", "0")) > 9 || Build.VERSION.SDK_INT < 26) {
            try {
                FCMServiceStarter.b(context, bundle)
            } catch (e: IllegalStateException) {
                FCMServiceStarter.a(context, bundle)
            }
        } else {
            FCMServiceStarter.a(context, bundle)
        }
        // The callback runs once on every path that reaches here, after the payload has been
        // handled.
        callback.c(result)
    }

    /**
     * Must run before `consume`. It stores the aligner, creates the track with type 5 from a newly
     * generated id, and sends the initial format.
     */
    override fun init(timestampAligner: TimestampAligner, output: ExtractorOutput, idGenerator: TrackIds) {
        this.secondary = timestampAligner
        idGenerator.generateNewId()
        idGenerator.checkInitialized()
        val track = output.track(idGenerator.trackId, 5)
        tertiary = track
        track.format(primary as Format)
    }

    override fun readString(): String = (primary as JsonValueReader).readString()

    override fun skipValue() {
        (secondary as JsonTokenReader).skipNext()
    }

    override fun readInt(): Int = (primary as JsonValueReader).readInt()

    /**
     * Valid indexes run from 0 up to, but not including, twice the number of cues, because each
     * cue contributes a start and an end time. Duplicate times are kept.
     */
    override fun eventTime(index: Int): Long {
        Checks.checkArgument(index >= 0)
        val sortedTimesUs = tertiary as LongArray
        Checks.checkArgument(index < sortedTimesUs.size)
        return sortedTimesUs[index]
    }

    override fun hasProfile(quality: Int): Boolean {
        return when (kind) {
            // A quality counts only if the provider has it and it survives filtering. Kind 0 uses
            // the dynamic-range filter, and any other kind uses the resolution filter. Calling
            // this fills the filter's cache.
            0 -> (primary as EncoderProfilesProvider).hasProfile(quality) && getDynamicRangeProfiles(quality) != null
            else -> (primary as EncoderProfilesProvider).hasProfile(quality) && getResolutionProfiles(quality) != null
        }
    }

    override fun convert(resource: Resource<Drawable>, options: Options): Resource<ByteArray>? {
        val drawable = resource.get()
        // A `BitmapDrawable` is wrapped in a pooled bitmap resource and encoded by the converter
        // in `secondary`. A `GifDrawable` goes to the converter in `tertiary`. Any other drawable
        // returns null.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val bitmapResource = PooledBitmapResource.obtain(primary as BitmapPool, bitmap)
            return (secondary as BitmapBytesConverter).convert(bitmapResource, options)
        }
        if (drawable is GifDrawable) {
            return (tertiary as AnimatedBytesConverter).convert(resource as Resource<GifDrawable>, options)
        }
        return null
    }

    fun attemptSessionUpgrade(entryAction: OneSignal.AppEntryAction, notificationId: String?) {
        f1_2.e("OneSignal SessionManager attemptSessionUpgrade with entryAction: $entryAction")
        val factory = primary as TrackerFactory
        // Only a notification click tries the direct upgrade, and only on the notification
        // tracker.
        val directTracker: ChannelTracker? = if (entryAction.isNotificationClick()) {
            factory.notificationTracker()
        } else {
            null
        }
        val channels = factory.channelsToReset(entryAction)
        val endingInfluences = ArrayList<OSInfluence?>()
        val lastInfluence: OSInfluence?
        val updated: Boolean
        if (directTracker != null) {
            lastInfluence = directTracker.currentInfluence()
            // A null `notificationId` keeps the tracker's current direct id. The influence is read
            // before the update, so it is the one being ended.
            updated = setSessionTracker(directTracker, OSInfluenceType.DIRECT, notificationId ?: directTracker.directId, null)
        } else {
            updated = false
            lastInfluence = null
        }
        if (updated) {
            f1_2.e(
                "OneSignal SessionManager attemptSessionUpgrade channel updated, search for ending direct influences on channels: " +
                    channels
            )
            endingInfluences.add(lastInfluence)
            // After a successful direct upgrade, every channel that is currently direct also has
            // its influence recorded as ending and is then reset.
            for (channel in channels as ArrayList<ChannelTracker>) {
                if (channel.influenceType.isDirect()) {
                    endingInfluences.add(channel.currentInfluence())
                    channel.resetAndInitInfluence()
                }
            }
        }
        f1_2.e("OneSignal SessionManager attemptSessionUpgrade try UNATTRIBUTED to INDIRECT upgrade")
        for (channel in channels as ArrayList<ChannelTracker>) {
            if (channel.influenceType.isUnattributed()) {
                val lastIds = channel.lastReceivedIds()
                // An unattributed channel moves to indirect only if it has received ids and the
                // entry action is not an app close. Its previous influence is recorded only when
                // the tracker actually changed.
                if (lastIds.length() > 0 && !entryAction.isAppClose()) {
                    val influence = channel.currentInfluence()
                    if (setSessionTracker(channel, OSInfluenceType.INDIRECT, null, lastIds)) {
                        endingInfluences.add(influence)
                    }
                }
            }
        }
        val level = OneSignal.LOG_LEVEL.DEBUG
        val trackers = ArrayList<ChannelTracker?>()
        trackers.add(factory.notificationTracker())
        trackers.add(factory.inAppMessageTracker())
        V0_2.b(level, "Trackers after update attempt: " + trackers.toString(), null)
        // The collected influences are handed on to `sendSessionEndingWithInfluences`. Nothing is
        // sent when the list is empty.
        sendSessionEndingWithInfluences(endingInfluences)
    }

    /** Fills the template pieces with the representation id, segment number, bandwidth and time. */
    fun buildUri(representationId: String?, segmentNumber: Long, time: Long, bandwidth: Int): String {
        val builder = StringBuilder()
        var index = 0
        while (true) {
            val identifiers = secondary as ArrayList<Int>
            val size = identifiers.size
            val urlPieces = primary as ArrayList<String>
            if (index >= size) {
                // `primary` holds one more piece than there are identifiers. Piece i is followed
                // by the value for identifier i, and the last piece closes the URI.
                return builder.append(urlPieces[identifiers.size]).toString()
            }
            builder.append(urlPieces[index])
            // Identifier 1 appends the id as it is. Identifiers 2, 3 and 4 format the segment
            // number, bandwidth or time with `formats[index]` under `Locale.US`. Any other
            // identifier appends nothing. For example, pieces ["seg-", ".m4s"], identifiers [2],
            // format "%05d" and segment 7 give "seg-00007.m4s".
            if (identifiers[index] == 1) {
                builder.append(representationId)
            } else {
                val identifier = identifiers[index]
                val formats = tertiary as ArrayList<String>
                if (identifier == 2) {
                    builder.append(String.format(Locale.US, formats[index], segmentNumber))
                } else if (identifiers[index] == 3) {
                    builder.append(String.format(Locale.US, formats[index], bandwidth))
                } else if (identifiers[index] == 4) {
                    builder.append(String.format(Locale.US, formats[index], time))
                }
            }
            index++
        }
    }

    override fun cuesAt(timeUs: Long): List<TextCue> {
        val cues = ArrayList<TextCue>()
        val unplacedCues = ArrayList<TimedCue>()
        var index = 0
        while (true) {
            val timedCues = primary as List<TimedCue>
            if (index >= timedCues.size) {
                break
            }
            var timeIndex = index * 2
            val cueTimesUs = secondary as LongArray
            // A cue is active when its start is at or before `timeUs` and its end is after it. For
            // example, a 1000..2000 cue is excluded at 2000.
            if (cueTimesUs[timeIndex] <= timeUs) {
                timeIndex++
                if (timeUs < cueTimesUs[timeIndex]) {
                    val timedCue = timedCues[index]
                    val cue = timedCue.cue
                    // Cues whose line equals `-Float.MAX_VALUE` have no line set. They are
                    // collected separately and placed after the positioned cues.
                    if (cue.line == -3.4028235E38f) {
                        unplacedCues.add(timedCue)
                    } else {
                        cues.add(cue)
                    }
                }
            }
            index++
        }
        // The unplaced cues are sorted with `SwitchComparator(3)`, then given lines -1, -2 and so
        // on in that order, with line type 1.
        Collections.sort(unplacedCues, SwitchComparator(3) as Comparator<TimedCue>)
        var i = 0
        while (i < unplacedCues.size) {
            val builder = unplacedCues[i].cue.buildUpon()
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            cues.add(builder.build())
            i++
        }
        return cues
    }

    /**
     * Counts both the start and the end of every cue.
     */
    override fun eventCount(): Int = (tertiary as LongArray).size

    fun applyLegacyStreamType() {
        val session = primary as x_2?
        if (session != null) {
            val streamType = (tertiary as PlayerHost).audioAttributes.streamType
            val impl = session.a
            val builder = AudioAttributes.Builder()
            builder.setLegacyStreamType(streamType)
            impl.a.setPlaybackToLocal(builder.build())
            this.secondary = null
        }
    }

    override fun onFailure(t: Throwable) {
        (tertiary as androidx.camera.view.a_2).e = null
        // On failure, each registered callback is removed from the camera info and the list is
        // emptied, so a later failure finds nothing left to remove. On success the list is left as
        // it is.
        val callbacks = primary as ArrayList<androidx.camera.core.impl.CameraCaptureCallback>
        if (!callbacks.isEmpty()) {
            for (callback in callbacks) {
                (secondary as androidx.camera.core.impl.CameraInfoInternal).removeSessionCaptureCallback(callback)
            }
            callbacks.clear()
        }
    }

    override fun onSuccess(result: Void?) {
        (tertiary as androidx.camera.view.a_2).e = null
    }

    override fun readDocument(): Document = (primary as JsonValueReader).readDocument()

    @Throws(InstanceCreationException::class)
    fun createEagerInstances() {
        (tertiary as Logger).debug("Create eager instances ...")
        val start = TimeSource.Monotonic.markNow()
        val registry = secondary as DefinitionRegistry
        // The queued factories are copied and the map is cleared before any instance is created.
        // Each queued factory is therefore used once per call, and factories queued meanwhile wait
        // for a later call.
        val eagerInstances = registry.eagerInstances as ConcurrentHashMap<Int, SingleInstanceFactory<*>>
        val instances = eagerInstances.values.toTypedArray()
        val snapshot: Iterable<SingleInstanceFactory<*>> = CollectionUtil.listOf(*instances)
        eagerInstances.clear()
        val koin = registry.koin as DispatchHolder
        // Instances resolve in the root scope, using the logger of the registry's owning holder.
        val context = ResolutionContext(
            koin.tertiary as Logger, (koin.primary as ScopeTable).rootScope,
            Any::class, null, null
        )
        for (instance in snapshot) {
            instance.get(context)
        }
        val elapsed = start.elapsedNow()
        val logger = tertiary as Logger
        // Elapsed time is logged in milliseconds with a fractional part. For example, 2500 µs is
        // logged as 2.5 ms.
        logger.debug("Created eager instances in " + elapsed.toDouble(DurationUnit.MICROSECONDS) / 1000.0 + " ms")
    }

    override fun findNextFieldIndex(): Int? {
        val reader = secondary as JsonTokenReader
        val token = reader.peek()
        val isObjectEnd = token == ObjectEndToken
        val nullToken = NullValueToken
        var index: Int? = null
        var found: Any? = null
        // An object end is consumed and null is returned. At document end null is returned without
        // consuming anything. A bare null token is consumed, and null is returned as well.
        if (isObjectEnd) {
            val next = reader.nextToken()
            if (next.javaClass != ObjectEndToken::class.java) {
                throw DeserializationException("expected ${ObjectEndToken::class}; found ${next::class}")
            }
        } else if (token != DocumentEndToken) {
            if (token != nullToken) {
                val next = reader.nextToken()
                if (next.javaClass != FieldNameToken::class.java) {
                    throw DeserializationException("expected ${FieldNameToken::class}; found ${next::class}")
                }
                val nameToken = next as FieldNameToken
                val descriptor = tertiary as ObjectDescriptor
                val iterator = descriptor.fields.iterator()
                val name = nameToken.value
                while (iterator.hasNext()) {
                    val candidate = iterator.next()
                    // The field name is matched against each descriptor field's serial name. The
                    // first match wins.
                    if (FieldNames.serialName(candidate as FieldDescriptor) == name) {
                        found = candidate
                        break
                    }
                }
                val field = found as FieldDescriptor?
                val ignoreTrait = IgnoreKeyTrait(name)
                // A key marked as ignored has its value skipped, and the search moves on to the
                // next field.
                if (descriptor.traits.contains(ignoreTrait)) {
                    reader.skipNext()
                    return findNextFieldIndex()
                }
                // An unknown name returns -1 so the caller can skip its value. A known name
                // returns that field's index.
                index = if (field != null) field.index else -1
                found = index
            } else {
                val next = reader.nextToken()
                if (next.javaClass != NullValueToken::class.java) {
                    throw DeserializationException("expected ${NullValueToken::class}; found ${next::class}")
                }
            }
        }
        // A field whose value is null is skipped.
        if (found != null && reader.peek() == nullToken) {
            val next = reader.nextToken()
            if (next.javaClass != NullValueToken::class.java) {
                throw DeserializationException("expected ${NullValueToken::class}; found ${next::class}")
            }
            return findNextFieldIndex()
        }
        return index
    }

    fun createTracks(output: ExtractorOutput, idGenerator: TrackIds) {
        var i = 0
        while (true) {
            // `secondary` was sized by the constructor to one slot per caption format. Slots are
            // filled in order, and any failed check leaves the later slots null.
            val outputs = secondary as Array<TrackOutput?>
            if (i >= outputs.size) {
                return
            }
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val track = output.track(idGenerator.trackId, 3)
            val captionFormat = (primary as List<Format>)[i]
            val mimeType = captionFormat.sampleMimeType
            // Only CEA-608 and CEA-708 caption formats are accepted. Any other MIME type fails
            // with the message shown.
            Checks.checkArgument(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption MIME type provided: $mimeType"
            )
            var formatId = captionFormat.id
            // A format without an id takes the generator's current format id.
            if (formatId == null) {
                idGenerator.checkInitialized()
                formatId = idGenerator.formatId
            }
            // The new track format carries only the id, the normalized MIME type, the selection
            // flags, the language, the accessibility channel and the initialization data.
            val builder = FormatBuilder()
            builder.id = formatId
            builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
            builder.selectionFlags = captionFormat.selectionFlags
            builder.language = captionFormat.language
            builder.accessibilityChannel = captionFormat.accessibilityChannel
            builder.initializationData = captionFormat.initializationData
            track.format(builder.build())
            outputs[i] = track
            i++
        }
    }

    override fun getAll(quality: Int): EncoderProfilesProxy? {
        return when (kind) {
            0 -> getDynamicRangeProfiles(quality)
            else -> getResolutionProfiles(quality)
        }
    }

    override fun readInstant(format: TimestampFormat): Instant = (primary as JsonValueReader).readInstant(format)

    fun getSessionController(item: PlayableItem): DrmSessionSource {
        // `localConfig` must be non-null. An item without DRM settings gets
        // `DrmSessionSource.UNSUPPORTED` and touches no state.
        val drmSettings = item.localConfig!!.drmSettings
        if (drmSettings == null) {
            return DrmSessionSource.UNSUPPORTED
        }
        // Under the monitor of `primary`, a new controller is built only when the settings differ
        // by `equals`. Otherwise the cached controller in `tertiary` is reused.
        val controller = synchronized(primary!!) {
            val current = this.secondary as DrmSettings?
            if (drmSettings != current) {
                this.secondary = drmSettings
                tertiary = createSessionController(drmSettings)
            }
            tertiary as DrmSessionController
        }
        return controller
    }

    override fun readBoolean(): Boolean = (primary as JsonValueReader).readBoolean()

    fun getCanvas(): Canvas = (tertiary as CanvasScope).drawParams.canvas

    fun getDensity(): Density = (tertiary as CanvasScope).drawParams.density

    /**
     * Stores all four values as given. No slot is checked against the role.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Token-reader role (kind 11), starting with an empty pushback deque.
     */
    constructor(source: TokenSource) {
        kind = 11
        primary = source
        secondary = kotlin.collections.ArrayDeque<LexToken>()
    }

    /**
     * Lifecycle role (kind 19). The no-argument `Handler` binds to the calling thread's `Looper`.
     */
    constructor(owner: androidx.lifecycle.LifecycleOwner) {
        kind = 19
        primary = LifecycleRegistry(owner)
        secondary = Handler()
    }

    constructor(timedCues: ArrayList<TimedCue>) {
        kind = 1
        // Kind 1 stores an unmodifiable copy, so later changes to the argument list do not reach
        // the timeline.
        primary = Collections.unmodifiableList(ArrayList(timedCues))
        this.secondary = LongArray(timedCues.size * 2)
        for (i in 0 until timedCues.size) {
            val timedCue = timedCues[i]
            val timeIndex = i * 2
            val cueTimesUs = this.secondary as LongArray
            // Times are interleaved as start and end pairs, and a sorted copy goes into `tertiary`
            // for event queries. For example, cues 0–1000 and 500–1500 give [0,1000,500,1500] and
            // a sorted copy of [0,500,1000,1500].
            cueTimesUs[timeIndex] = timedCue.startTimeUs
            cueTimesUs[timeIndex + 1] = timedCue.endTimeUs
        }
        val cueTimesUs = this.secondary as LongArray
        val sortedTimesUs = Arrays.copyOf(cueTimesUs, cueTimesUs.size)
        tertiary = sortedTimesUs
        Arrays.sort(sortedTimesUs)
    }

    constructor(captionFormats: List<Format>) {
        kind = 8
        primary = captionFormats
        // Caption role (kind 8). It holds one null output slot per format until `createTracks`
        // runs, plus a reordering queue in `tertiary`.
        secondary = arrayOfNulls<TrackOutput>(captionFormats.size)
        tertiary = ReorderingQueue(SeiLambda(this, 22))
    }

    constructor(provider: EncoderProfilesProvider, dynamicRange: DynamicRange) {
        kind = 0
        // Dynamic-range filtering role (kind 0), with an empty per-quality cache.
        tertiary = HashMap<Int, EncoderProfilesProxy?>()
        primary = provider
        this.secondary = dynamicRange
    }

    constructor(mimeType: String?) {
        // SEI role (kind 7). It holds a format that has only a normalized MIME type until
        // `consume` adds an offset.
        kind = 7
        val builder = FormatBuilder()
        builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
        primary = builder.build()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 15 holds a session callback helper. Kind 24 holds a scope table, a definition
        // registry and a logger set to `Level.NONE`. Kind 26 holds an empty codec set with the
        // default loudness parameters. Any other kind gets a plain object that
        // `getSessionController` synchronizes on.
        when (kind) {
            15 -> {
                primary = SessionCallbackHelper(this)
            }
            24 -> {
                primary = ScopeTable(this)
                secondary = DefinitionRegistry(this)
                ConcurrentHashMap<Any, Any>()
                HashMap<Any, Any>()
                tertiary = LevelLogger(Level.NONE, 1)
            }
            26 -> {
                val defaults = LoudnessParams.DEFAULT
                primary = HashSet<MediaCodec>()
                secondary = defaults
            }
            else -> {
                primary = Any()
            }
        }
    }

    constructor(provider: EncoderProfilesProvider, quirks: QuirkSet) {
        // Resolution-correction role (kind 21), with an empty per-quality cache.
        kind = 21
        tertiary = HashMap<Int, EncoderProfilesProxy?>()
        primary = provider
        this.secondary = quirks
    }

    constructor(scope: CanvasScope) {
        // Canvas-scope role (kind 22). The scope is shared, not copied.
        kind = 22
        tertiary = scope
        primary = DrawLambda(this, 29)
    }

    constructor(data: ByteArray, future: ListenableFuture<*>) {
        // Kind 14 holds either bytes or a URI with a future. Exactly one of `primary` and
        // `secondary` is non-null.
        kind = 14
        primary = data
        secondary = null
        tertiary = future
    }

    constructor(uri: Uri, future: ListenableFuture<*>) {
        kind = 14
        primary = null
        this.secondary = uri
        tertiary = future
    }

    constructor(
        observer: androidx.camera.view.a_2,
        callbacks: ArrayList<androidx.camera.core.impl.CameraCaptureCallback>,
        cameraInfo: androidx.camera.core.impl.CameraInfoInternal
    ) {
        // Camera callback role (kind 25), consumed by `onFailure` and `onSuccess`.
        kind = 25
        tertiary = observer
        primary = callbacks
        this.secondary = cameraInfo
    }

    constructor(stages: Array<AudioStage>) {
        kind = 4
        val silenceStage = SilenceStage()
        val speedStage = SpeedStage()
        // The speed stage starts at speed and pitch 1.0, with every format not set, empty buffers,
        // and a pending output sample rate of -1.
        speedStage.speed = 1.0f
        speedStage.pitch = 1.0f
        val notSet = StageFormat.NOT_SET
        speedStage.pendingInputFormat = notSet
        speedStage.pendingOutputFormat = notSet
        speedStage.inputFormat = notSet
        speedStage.outputFormat = notSet
        val emptyBuffer = AudioStage.EMPTY_BUFFER
        speedStage.buffer = emptyBuffer
        speedStage.shortBuffer = emptyBuffer.asShortBuffer()
        speedStage.outputBuffer = emptyBuffer
        speedStage.pendingOutputSampleRate = -1
        // The chain holds the given stages followed by the silence stage and then the speed stage.
        // For example, two stages give a chain of four, with silence at index 2 and speed at index
        // 3.
        val chain = arrayOfNulls<AudioStage>(stages.size + 2)
        primary = chain
        System.arraycopy(stages, 0, chain, 0, stages.size)
        secondary = silenceStage
        tertiary = speedStage
        chain[stages.size] = silenceStage
        chain[stages.size + 1] = speedStage
    }

    constructor(reader: JsonTokenReader, descriptor: ObjectDescriptor, deserializer: JsonValueReader) {
        // JSON field role (kind 2). The value reader, token reader and descriptor feed the read
        // and `findNextFieldIndex` methods.
        kind = 2
        primary = deserializer
        this.secondary = reader
        tertiary = descriptor
    }

    constructor(scheduler: FrameScheduler) {
        kind = 18
        kind = 18
        primary = scheduler
        // `Choreographer.getInstance()` needs the calling thread to have a `Looper`.
        secondary = Choreographer.getInstance()
        tertiary = androidx.dynamicanimation.animation.a_2(this)
    }

    constructor(backend: androidx.window.layout.s_2) {
        // Layout-dispatch role (kind 20). Its lock guards the last-reported map.
        kind = 20
        primary = backend
        secondary = ReentrantLock()
        tertiary = WeakHashMap<Activity, WindowLayoutInfo>()
    }

    constructor(pendingLines: ArrayDeque<String>, reader: BufferedReader) {
        // Line-reader role (kind 16). Queued lines are served before the reader.
        kind = 16
        this.secondary = pendingLines
        primary = reader
    }

    constructor(host: PlayerHost, session: x_2?) {
        // Kind 27 holds the host and a session that may be null. `applyLegacyStreamType` relies on
        // both.
        kind = 27
        tertiary = host
        primary = session
    }

    /**
     * Delegating to the kind 15 constructor installs the session callback helper before the
     * session is stored.
     */
    constructor(session: androidx.media3.session.a_2) : this(15) {
        kind = 15
        tertiary = session
    }

    constructor(audioTrack: AudioTrack, receiver: CapabilitiesReceiver) {
        kind = 5
        primary = audioTrack
        this.secondary = receiver
        // The routing listener is registered on the calling thread's `Looper`, which must exist
        // because of `!!`.
        tertiary = RoutingListener(this)
        val handler = Handler(Looper.myLooper()!!)
        audioTrack.addOnRoutingChangedListener(tertiary as RoutingListener, handler)
    }

    constructor(sink: OutputAudioSink) {
        kind = 6
        tertiary = sink
        // Kind 6 binds its handler to the calling thread's `Looper` and creates a stream callback
        // that refers back to this holder.
        primary = Handler(Looper.myLooper()!!)
        secondary = StreamCallback(this)
    }
}
