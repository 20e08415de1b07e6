/*
 * Collects unrelated top-level helpers: media metrics session setup, Throwable suppression and
 * close-with-cause handling, JSON format checks, collection merging, camera and Custom Tabs
 * browser selection, random ranges, Koin module loading and native library loading. The only
 * shared mutable state is cachedBrowserPackage. getCustomTabsPackage reads it first and writes it
 * at the end. closeFinally goes through addSuppressedCompat, so suppressed close failures follow
 * the same SDK-level switch as direct calls. loadFfmpegLibrary consults isTestModeDisabled on
 * every call, so setting the system property turns library loading into a no-op.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util2

import app.encoding.Decoder
import app.encoding.TagAdapter
import app.dispatch.Dispatcher
import app.dispatch.DispatcherKey
import app.json.FavoriteStateListener
import app.common.Preconditions
import app.request.Request2
import app.player.PlayerConfig
import app.analytics.PlaybackMetrics
import app.analytics.PostListAdapter
import app.strings.LayoutInflaterUtil
import app.dispatch2.BundleExtrasHelper
import app.sdk.SdkLevel
import app.throwable.ThrowableSuppressionMethods
import app.util.ViewUtils
import app.scopes.FqName
import app.scopes.ModuleDescriptor
import app.scopes.ResolutionScope
import app.scopes.EmptyResolutionScope
import kotlinx.serialization.json.JsonEncoder as e_2
import app.scopes.ALL_NAME_FILTER
import app.hooks.ConcatAdapter
import app.hooks.ExtraContext
import app.hooks.FragmentCommunityBinding
import app.hooks.PostAdapter
import app.collections.ScopeList
import app.richtext.AnnotatedText
import app.richtext.RangeUtils
import app.richtext.SpanMarker
import app.koin.KoinGlobals
import app.auth.AuthScheme
import app.camera.CameraManagerWrapper
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import com.arthenica.ffmpegkit.FFmpegKitConfig
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import android.net.Uri
import android.os.Build
import java.io.Closeable
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.random.Random
import kotlin.random.XorWowRandom

/**
 * Last package chosen by getCustomTabsPackage. While it is non-null, every later call returns it
 * without querying the package manager. A null value, whether never computed or nothing found,
 * makes the next call resolve again.
 */
@JvmField
var cachedBrowserPackage: String? = null

// No-op hooks; each only requires a non-null context.
fun acceptConcatAdapter(context: ConcatAdapter) {}

fun acceptExtraContext(context: ExtraContext) {}

fun ignoreConcatAdapter(context: ConcatAdapter) {}

fun ignoreExtraContext(context: ExtraContext) {}

fun acceptBinding(context: FragmentCommunityBinding) {}

fun ignoreBinding(context: FragmentCommunityBinding) {}

fun observeConcatAdapter(context: ConcatAdapter) {}

fun inspectConcatAdapter(context: ConcatAdapter) {}

/**
 * Returns the playback session id wrapped with name, or LOG_SESSION_ID_NONE when the media metrics
 * service is absent. The listener is registered only when registerListener is true and a session
 * was actually created.
 */
fun Context.createMetricsSession(config: PlayerConfig, registerListener: Boolean, name: String): PostListAdapter {
    val systemService: MediaMetricsManager? = this.getSystemService("media_metrics") as MediaMetricsManager?
    val metrics: PlaybackMetrics? = if (systemService == null) null else PlaybackMetrics(this, systemService.createPlaybackSession())
    if (metrics == null) {
        Preconditions.log("ExoPlayerImpl", "MediaMetricsService unavailable.")
        return PostListAdapter(LogSessionId.LOG_SESSION_ID_NONE, name)
    } else {
        if (registerListener) {
            val recorder = config.metricsRecorder
            recorder.listeners.add(metrics)
        }
        return PostListAdapter(metrics.playbackSession.sessionId, name)
    }
}

/**
 * Builds an auth option for the sigv4s3express scheme id. Its attributes come from
 * ViewUtils.createOptions with the given service name, region and option, all of which may be left
 * null.
 */
fun createS3ExpressAuthScheme(serviceName: String? = null, region: String? = null, option: Boolean? = null): AuthScheme = aws.smithy.kotlin.runtime.auth.AuthOption(aws.smithy.kotlin.runtime.auth.AuthSchemeId("aws.auth#sigv4s3express"), ViewUtils.createOptions(false, serviceName, region, option, null).attributes)

/**
 * Renders the full stack trace, including causes, into a String. The flush makes sure everything
 * the PrintWriter buffered reaches the StringWriter before it is read.
 */
fun getStackTraceString(e: Exception): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    e.printStackTrace(printWriter)
    printWriter.flush()
    return stringWriter.toString()
}

// XorWowRandom seeded from the low and high halves of [seed].
fun seededRandom(seed: Long): XorWowRandom = XorWowRandom(seed.toInt(), (seed shr 32).toInt())

/**
 * Fails fast with IllegalStateException unless the encoder is a kotlinx JsonEncoder. It returns
 * nothing, so callers must cast for themselves afterwards.
 */
fun checkJsonEncoder(encoder: TagAdapter) {
    if (encoder !is e_2) throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}")
}

/**
 * Adding a throwable to itself is skipped. An unknown SDK level (null) or level 19 and up uses
 * Throwable.addSuppressed directly. Lower levels go through a reflective method that may be null,
 * in which case the exception is silently dropped.
 */
fun addSuppressedCompat(e: Throwable, exception: Throwable) {
    if (e === exception) return
    val a1 = SdkLevel.sdkInt
    if (a1 == null || a1 >= 19) e.addSuppressed(exception) else ThrowableSuppressionMethods.addSuppressedMethod?.invoke(e, exception)
}

/**
 * Same check as checkJsonEncoder, but it returns the decoder already narrowed to
 * FavoriteStateListener.
 */
fun asJsonDecoder(decoder: Decoder): FavoriteStateListener {
    if (decoder !is FavoriteStateListener) throw IllegalStateException("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${decoder::class}")
    return decoder
}

fun Number.emptyRangeMessage(until: Number): String = "Random range is empty: [$this, $until)."

/**
 * Accepts only radixes 2 through 36. For example, 1 and 37 both throw IllegalArgumentException.
 */
fun checkRadix(radix: Int) { if (2 > radix || radix >= 37) throw IllegalArgumentException("radix $radix was not in valid range ${2..36}") }

/**
 * A null receiver does nothing. Without a pending cause, a close failure propagates normally. With
 * a cause, a close failure is attached to the cause as suppressed, so the original error is the
 * one that surfaces.
 */
fun Closeable?.closeFinally(cause: Throwable?) {
    if (this == null) return
    if (cause == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            addSuppressedCompat(cause, closeException)
        }
    }
}

/**
 * Returns existing unchanged when collection is empty and returns collection itself when existing
 * is null. An existing LinkedHashSet is mutated in place. Otherwise a new LinkedHashSet is built,
 * so [a,b] merged with [b,c] gives {a,b,c}, with order kept and duplicates removed.
 */
fun <T> mergeCollections(existing: Collection<T>?, collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) {
        return existing
    }
    if (existing == null) {
        return collection
    }
    if (existing is LinkedHashSet<T>) {
        existing.addAll(collection)
        return existing
    }
    val linkedHashSet: LinkedHashSet<T> = LinkedHashSet(existing)
    linkedHashSet.addAll(collection)
    return linkedHashSet
}

// Returns null unless cameras "0" and "1" are both listed and the other camera reports [lensFacing].
@Throws(CameraAccessExceptionCompat::class)
fun CameraManagerWrapper.selectCameraId(lensFacing: Int?, cameraIds: List<String>): String? {
    // With Camera2 LENS_FACING, 0 is front and 1 is back. Requesting 1 while camera "0" reports 1
    // yields "1". Requesting 0 while camera "1" reports 0 yields "0". Any other combination gives
    // null.
    if (lensFacing == null) {
        return null
    }
    var cameraId: String? = null
    if (cameraIds.contains("0") && cameraIds.contains("1")) {
        if (lensFacing == 1) {
            if ((getCameraCharacteristics("0").get(CameraCharacteristics.LENS_FACING) as Int) == 1) {
                cameraId = "1"
            }
        } else if (lensFacing == 0 && (getCameraCharacteristics("1").get(CameraCharacteristics.LENS_FACING) as Int) == 0) {
            cameraId = "0"
        }
    }
    return cameraId
}

fun Char.charEquals(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val upper = Character.toUpperCase(this)
    val upper2 = Character.toUpperCase(other)
    // Upper-casing alone is not enough for some characters. Lower-casing both upper-case forms
    // catches pairs that map to different upper cases but share a lower case.
    if (upper != upper2 && Character.toLowerCase(upper) != Character.toLowerCase(upper2)) {
        return false
    }
    return true
}

fun sameValue(first: Int, second: Int) = first == second

/**
 * Defaults to the root package and to a name filter that accepts every name.
 */
fun ModuleDescriptor.getContributedDescriptors(filter: FqName = FqName.ROOT): Collection<Any?> = getContributedDescriptors(filter, ALL_NAME_FILTER)

/**
 * Uses the dispatcher stored on the request under DispatcherKey.key, falling back to
 * Dispatcher.DEFAULT when none is set.
 */
fun dispatcherOf(request: Request2): Dispatcher = request.get(DispatcherKey.key) ?: Dispatcher.DEFAULT

// Picks a Custom Tabs capable browser package and caches the result.
fun getCustomTabsPackage(url: String?, context: Activity): String? {
    cachedBrowserPackage?.let {
        return it
    }
    val packageManager = context.packageManager

    // Without a URL, a generic browsable http intent is used, so the lookup finds browsers rather
    // than handlers for one specific link.
    val intent: Intent = if (url.isNullOrEmpty()) {
        Intent().apply {
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.fromParts("http", "", null)
        }
    } else {
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    val sdk = Build.VERSION.SDK_INT

    // The resolved activity is the current default handler for the intent, or null when the user
    // has no default or the system offers a chooser.
    val info = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.resolveActivity(
            intent,
            BundleExtrasHelper.defaultResolveFlags()
        )
    } else {
        @Suppress("DEPRECATION")
        packageManager.resolveActivity(
            intent,
            0
        )
    }

    val activityPackage = if (info != null) info.activityInfo.packageName else null

    val resolvedActivityList = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(
            intent,
            BundleExtrasHelper.defaultResolveFlags()
        )
    } else {
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(
            intent,
            0
        )
    }

    val packagesSupportingCustomTabs = ArrayList<String>()

    // Keeps only handlers that also expose the Custom Tabs service. That lets a package that opens
    // http links but cannot host a tab be dropped here.
    for (info1 in resolvedActivityList) {
        val serviceIntent = Intent()
            .setAction("android.support.customtabs.action.CustomTabsService")
            .setPackage(info1.activityInfo.packageName)

        if (Build.VERSION.SDK_INT >= 33) {
            if (packageManager.resolveService(serviceIntent, BundleExtrasHelper.defaultResolveFlags()) != null) {
                packagesSupportingCustomTabs.add(info1.activityInfo.packageName)
            }
        } else {
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info1.activityInfo.packageName)
            }
        }
    }

    when {
        packagesSupportingCustomTabs.isEmpty() -> {
            cachedBrowserPackage = null
        }

        packagesSupportingCustomTabs.size == 1 -> {
            cachedBrowserPackage = packagesSupportingCustomTabs[0]
        }

        // The default handler wins only if it supports Custom Tabs and no resolved activity has a
        // filter with both data authorities and data paths. A RuntimeException during the query
        // counts as no such filter.
        !activityPackage.isNullOrEmpty() &&
                !(try {
                    val defaultHandlerInfo = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                        context.packageManager.queryIntentActivities(
                            intent,
                            BundleExtrasHelper.resolvedFilterFlags()
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        context.packageManager.queryIntentActivities(
                            intent,
                            PackageManager.GET_RESOLVED_FILTER
                        )
                    }

                    defaultHandlerInfo.any { hasAppLinkHandler ->
                        val filter = hasAppLinkHandler.filter ?: return@any false

                        filter.countDataAuthorities() != 0 &&
                                filter.countDataPaths() != 0 &&
                                hasAppLinkHandler.activityInfo != null
                    }
                } catch (e: RuntimeException) {
                    false
                })
                && packagesSupportingCustomTabs.contains(activityPackage) -> {
            cachedBrowserPackage = activityPackage
        }

        // When there is no usable default, Chrome channels are tried in this fixed order. If none
        // is installed, the result stays null.
        packagesSupportingCustomTabs.contains("com.android.chrome") -> {
            cachedBrowserPackage = "com.android.chrome"
        }

        packagesSupportingCustomTabs.contains("com.chrome.beta") -> {
            cachedBrowserPackage = "com.chrome.beta"
        }

        packagesSupportingCustomTabs.contains("com.chrome.dev") -> {
            cachedBrowserPackage = "com.chrome.dev"
        }

        packagesSupportingCustomTabs.contains("com.google.android.apps.chrome") -> {
            cachedBrowserPackage = "com.google.android.apps.chrome"
        }
    }

    return cachedBrowserPackage
}

/**
 * Mirrors addSuppressedCompat. When the reflective getter is missing or returns null, the result
 * is an empty list rather than an error.
 */
fun getSuppressedCompat(e: Exception): List<Throwable> {
    val a1 = SdkLevel.sdkInt
    return if (a1 == null || a1 >= 19) e.suppressed.asList() else ThrowableSuppressionMethods.getSuppressedMethod?.invoke(e)?.let { return (it as Array<Throwable>).asList() } ?: emptyList()
}

/**
 * True only if the text has ranges and one of them holds a SpanMarker overlapping [0, text
 * length). A null ranges list gives false.
 */
fun hasSpanMarker(annotatedText: AnnotatedText): Boolean {
    val length = annotatedText.text.length
    return annotatedText.ranges?.any { range -> range.item is SpanMarker && RangeUtils.intersects(0, length, range.start, range.end) } ?: false
}

fun isTestModeDisabled() = System.getProperty("enable.ffmpeg.kit.test.mode") == null

/**
 * Counts both Java whitespace and Unicode space separators, so a no-break space, which
 * isWhitespace rejects, is included.
 */
fun Char.isWhitespaceChar() = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Keeps list order and drops null entries and the shared EmptyResolutionScope instance. A
 * non-ResolutionScope element throws ClassCastException.
 */
fun nonEmptyScopes(list: ArrayList<*>): ScopeList {
    val result = ScopeList()
    for (o in list) {
        val scope = o as ResolutionScope?
        if (scope != null && scope !== EmptyResolutionScope.INSTANCE) {
            result.add(scope)
        }
    }
    return result
}

/**
 * Holds the global Koin lock for the whole load. It throws IllegalStateException if no
 * KoinApplication was started beforehand.
 */
fun loadKoinModules(modules: List<*>) {
    synchronized(KoinGlobals.lock) {
        val application = KoinGlobals.application
            ?: throw IllegalStateException("KoinApplication has not been started")
        application.loadModules(modules, true, false)
    }
}

/**
 * The receiver is the library name. On link failure, an Error is thrown that carries the original
 * exception plus the device brand, model, API level and ABI lists, so crash reports identify the
 * device.
 */
fun String.loadFfmpegLibrary() {
    if (isTestModeDisabled()) {
        try {
            System.loadLibrary(this)
        } catch (e: UnsatisfiedLinkError) {
            throw Error(
                LayoutInflaterUtil.concat(
                    "FFmpegKit failed to start on ",
                    "brand: ${Build.BRAND}, model: ${Build.MODEL}, device: ${Build.DEVICE}, api level: ${Build.VERSION.SDK_INT}, abis: ${FFmpegKitConfig.argumentsToString(Build.SUPPORTED_ABIS)}, 32bit abis: ${FFmpegKitConfig.argumentsToString(Build.SUPPORTED_32_BIT_ABIS)}, 64bit abis: ${FFmpegKitConfig.argumentsToString(Build.SUPPORTED_64_BIT_ABIS)}",
                    "."
                ), e
            )
        }
    }
}

/**
 * Both ends of the range are inclusive. For 1..Int.MAX_VALUE, last+1 would overflow, so it draws
 * from [0, MAX) and adds 1, giving 1..MAX. The full Int range falls through to an unbounded
 * nextInt().
 */
fun Random.Default.nextInt(range: IntRange): Int {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    val origin = range.first
    val bound = range.last

    if (bound < Int.MAX_VALUE) return nextInt(origin, bound + 1)
    else if (origin > Int.MIN_VALUE) return nextInt(origin - 1, bound) + 1
    else return nextInt()
}

fun acceptPostAdapter(context: PostAdapter) {}

fun ignorePostAdapter(context: PostAdapter) {}

fun observePostAdapter(context: PostAdapter) {}

fun skipConcatAdapter(context: ConcatAdapter) {}
