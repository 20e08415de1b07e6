/*
 * Adapts a single object to many unrelated interfaces by keeping the real target in `delegate` and
 * casting it to whatever type each method needs. Each constructor fixes the pair of `delegate` and
 * `kind`, so only the methods matching that delegate's type can succeed. Any other method fails at
 * its cast. Most methods forward straight to the delegate. The heavier logic covers MP4-embedded
 * WebVTT cue parsing, phone-number reformatting with offset tables, memory-cache lookup and key
 * building for images, and image capability checks. `kind` only changes behaviour in the future
 * callbacks and `toString`.
 */
package app.media.adapter

import androidx.media3.common.C
import textinput.TextTransformation
import textinput.TransformedText

import authscheme.AuthRequest
import authscheme.AuthSchemeProvider
import authscheme.EndpointRequest

import bytes.Buffer
import bytes.BufferedSource
import bytes.Source
import bytes.Sources

import parsers.CuesWithTiming
import parsers.OutputOptions
import parsers.PathParser
import parsers.SubtitleParser

import util.Assertions
import util.Consumer
import util.ParsableByteArray
import util.Util

import image.BitmapImage
import image.ImageExtras
import image.ImageUri
import image.LoadEventListener

import support.LoaderService
import support.ValueHolder

import buffers.InputBuffer

import viewmodel.ViewModelProviderImpl

import status.ReadyFlag

import transition.DefaultTransition
import transition.NoTransition
import transition.Transition
import transition.TransitionFactory

import imagedecoder.ImageDecoderFactory

import tracing.TraceSpan

import identity.IdentityProvider
import identity.IdentityProviderConfig

import loading.LoadableParser

import channel.ByteReadChannel

import telemetry.TelemetrySpan

import events.EventListener

import eventwrap.EventListenerAdapter

import richtext.StyledString

import phone.OffsetTables
import phone.PhoneOffsetMapping

import clientconfig.ClientConfig

import anonymous.AnonymousIdentity
import anonymous.AnonymousIdentityProvider

import schemes.AuthSchemeIds

import compat.ContentInfoBuilders

import shared.SharedAdapter

import cues.Cue
import cues.CueBuilder

import memory.CacheKey
import memory.CacheValue
import memory.RealMemoryCache

import request.ImageRequest
import request.OptionExtraKeys
import request.Options
import request.RequestExtraKeys

import bitmaps.BitmapConfigs

import keys.Keyer

import kotlin.reflect.KClass
import clock.SystemClocks

import manifest.Manifest
import manifest.ManifestXmlParser

import sdkattributes.SdkClientOption

import app.http.request.HttpRequestBuilder

import s3config.S3ClientConfig

import authparams.AuthSchemeParameters

import registry.RegistryBuilder

import android.app.Notification
import android.content.ClipData
import android.content.ComponentName
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Selection
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.media3.common.ParserException

import coil3.size.Precision
import coil3.size.Scale

import com.bumptech.glide.load.DataSource
import com.google.gson.Gson
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.TimeoutException

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class DelegatingAdapter(
    delegate: Any?,
    kind: Int
) : SubtitleParser, AuthSchemeProvider,
    com.google.common.util.concurrent.FutureCallback<Any?>,
    TransitionFactory,
    androidx.core.view.e_2,
    ImageDecoderFactory,
    TraceSpan,
    TextTransformation,
    IdentityProviderConfig,
    LoadableParser,
    ByteReadChannel, aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder {

    /**
     * Fixed by whichever constructor ran. `onFailure` and `onSuccess` treat 8 differently from
     * every other value, and `toString` treats 23 differently. The Int-only constructor also
     * passes it to `createDelegate` to choose the delegate.
     */
    @JvmField
    val kind: Int = kind

    /**
     * The only mutable state shared by all methods, cast anew on every call. It may be null, for
     * example for kind 12 from `createDelegate`. `resolveCachePolicy` is the only method that
     * writes it after construction.
     */
    @JvmField
    var delegate: Any? = delegate

    /**
     * Maps exactly two scheme ids. The sigv4 id reads `credentialsProvider` from a `ClientConfig`
     * delegate, as set by the `ClientConfig` constructor with kind 27. The no-auth id returns the
     * shared anonymous provider without touching the delegate. Any other id throws, with the id
     * passed through `AuthSchemeIds.format` in the message.
     */
    override fun resolveAuthScheme(schemeId: String): IdentityProvider {
        return when (schemeId) {
            "aws.auth#sigv4" -> (delegate as ClientConfig).credentialsProvider
            "smithy.api#noAuth" -> AnonymousIdentityProvider.instance
            else -> throw IllegalStateException("auth scheme ${AuthSchemeIds.format(schemeId)} not configured for client")
        }
    }

    /**
     * The delegate must be a `TelemetrySpan`, the same precondition as `recordException`, `put`
     * and `setListener`.
     */
    override fun dispose() {
        (delegate as TelemetrySpan).close()
    }

    override fun build(): androidx.core.view.h_2 {
        // Builds the `ContentInfo` from the delegate builder and wraps the result in a
        // `SharedAdapter`, which is itself wrapped in the returned type.
        return androidx.core.view.h_2(SharedAdapter((delegate as ContentInfo.Builder).build()))
    }

    override fun recordException(ex: Throwable) {
        (delegate as TelemetrySpan).recordException(ex)
    }

    override fun put(value: Any, key: String) {
        (delegate as TelemetrySpan).setAttribute(value, key)
    }

    /**
     * A memory-cache source always gets `NoTransition`, whatever the delegate holds. Every other
     * source gets one `DefaultTransition` that is created on first use and stored in `delegate`,
     * so later calls return the same instance.
     */
    override fun resolveCachePolicy(source: DataSource): Transition {
        if (source == DataSource.MEMORY_CACHE) {
            return NoTransition.instance
        }
        // The delegate must be null or already a `DefaultTransition`. With a null delegate (for
        // example kind 12), the first non-memory call creates the transition.
        if (delegate as DefaultTransition? == null) {
            delegate = DefaultTransition()
        }
        return delegate as DefaultTransition
    }

    override fun setLinkUri(uri: Uri) {
        androidx.core.view.d_2.v(delegate as ContentInfo.Builder, uri)
    }

    /**
     * Like `setLinkUri` and `setExtras`, this writes into the `ContentInfo.Builder` delegate, so
     * these calls must come before `build` to be part of the built result.
     */
    override fun h(value: Int) {
        ContentInfoBuilders.applyValue(delegate as ContentInfo.Builder, value)
    }

    /**
     * Parses one sample as a sequence of top-level boxes, each starting with a 4-byte size and a
     * 4-byte type. Each cue box becomes exactly one `Cue`, and every other box type is skipped.
     * The reused `ParsableByteArray` delegate, the default from `createDelegate`, holds the read
     * position. All cues of the sample go to the consumer in a single `CuesWithTiming` with unset
     * start time and duration.
     */
    override fun parseWebvttSamples(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: OutputOptions,
        consumer: Consumer<CuesWithTiming>
    ) {
        val webVttParserUtil = delegate as ParsableByteArray
        // Setting the limit to `offset + length` makes `bytesLeft` count only this sample's bytes.
        // For example, offset 10 and length 30 give limit 40, position 10 and 30 bytes left.
        webVttParserUtil.reset(offset + length, data)
        webVttParserUtil.setPosition(offset)
        val samples = ArrayList<Cue>()
        while (webVttParserUtil.bytesLeft() > 0) {
            Assertions.checkArgument(webVttParserUtil.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            val boxSize = webVttParserUtil.readInt()
            // `boxSize` includes its own 8-byte header, and the 4 size bytes are already consumed.
            // So a box of size 20 needs 16 more bytes: 4 for the type and 12 for the payload. A
            // size below 8 is rejected.
            Assertions.checkArgument(
                boxSize >= 8 && boxSize - 4 <= webVttParserUtil.bytesLeft(),
                "Invalid Mp4Webvtt Top Level box size found."
            )
            // 'vttc' cue box
            if (webVttParserUtil.readInt() == 1987343459) {
                // Bytes left for child boxes once the size and type are consumed.
                val requiredTextLength = boxSize - 8

                var i = requiredTextLength
                var cue: CharSequence? = null
                var sampleBuilder: CueBuilder? = null
                // `i` counts the cue box's child bytes still unread and drops by 8 plus the
                // payload for each child. The header check rejects a trailing fragment of 1 to 7
                // bytes.
                while (i > 0) {
                    Assertions.checkArgument(i >= 8, "Incomplete vtt cue box header found.")
                    val cueAtomSize = webVttParserUtil.readInt()
                    val cueAtomType = webVttParserUtil.readInt()
                    i -= 8
                    Assertions.checkArgument(
                        cueAtomSize >= 8 && cueAtomSize - 8 <= i,
                        "Invalid vtt cue box size found."
                    )

                    // Decoded straight from the backing array at the current position, then
                    // skipped past. So every child's bytes are consumed, even for types the `when`
                    // below ignores.
                    val cuePayloadSize = cueAtomSize - 8
                    val cueText = String(
                        webVttParserUtil.data,
                        webVttParserUtil.position,
                        cuePayloadSize,
                        StandardCharsets.UTF_8
                    )
                    webVttParserUtil.skipBytes(cuePayloadSize)
                    i -= cuePayloadSize

                    when (cueAtomType) {
                        // 'sttg' settings box
                        1937011815 -> {
                            val cueSampleBuilder = CueInfoBuilder()
                            CueParser.parseCueSettings(cueText, cueSampleBuilder)
                            sampleBuilder = cueSampleBuilder.toCueBuilder()
                        }

                        // 'payl' payload box
                        1885436268 -> {
                            // The trim removes leading and trailing characters up to and including
                            // space, which covers control characters as well as blanks.
                            cue = CueParser.parseCueText(null, cueText.trim { it <= ' ' }, emptyList())
                        }
                    }
                }
                // A cue box without a payload child still yields a cue, with empty text, rather
                // than being dropped.
                if (cue == null) {
                    cue = ""
                }

                // If several settings children appear, only the last one's builder is kept. The
                // same holds for payloads.
                val sample = if (sampleBuilder != null) {
                    sampleBuilder.text = cue
                    sampleBuilder.build()
                } else {
                    // No settings box.
                    val cueInfoBuilder = CueInfoBuilder()
                    cueInfoBuilder.text = cue
                    cueInfoBuilder.toCueBuilder().build()
                }
                samples.add(sample)
            } else {
                // The size and type (8 bytes) are already read, so only the rest of the box is
                // skipped.
                webVttParserUtil.skipBytes(boxSize - 8)
            }
        }
        // Called once per invocation, with an empty list when the sample holds no cue boxes or has
        // length 0.
        consumer.accept(CuesWithTiming(samples, C.TIME_UNSET, C.TIME_UNSET))
    }

    /**
     * The delegate comes from the `Source` constructor, which buffers the source (kind 29).
     * Reading ends when the buffered source reports it is exhausted.
     */
    override fun isClosedForRead(): Boolean {
        val d = delegate as BufferedSource
        return d.exhausted()
    }

    /**
     * The listener is wrapped in an `EventListenerAdapter` before being registered, so the span
     * never holds the caller's listener object itself.
     */
    override fun setListener(listener: EventListener) {
        val wrapped = EventListenerAdapter(listener)
        (delegate as TelemetrySpan).addListener(wrapped)
    }

    /**
     * Reformats the whole text from scratch on each call with the `AsYouTypeFormatter` delegate
     * made by the region-code constructor (kind 26). It then builds two offset tables between raw
     * and formatted text. `inputPositionToUse` is the index just before the selection end. A
     * missing selection (-1) or a cursor at 0 never matches an index, so no position is
     * remembered.
     */
    override fun formatWithCursorOffset(text: StyledString): TransformedText {
        val cursorPosReportedByEditText = Selection.getSelectionEnd(text)

        val asYouTypeFormatter = delegate as AsYouTypeFormatter
        // The formatter keeps state between inputs, so clearing it makes each call format only the
        // current text.
        asYouTypeFormatter.clear()
        val inputPositionToUse = cursorPosReportedByEditText - 1
        var phoneNumberWithTransforms: String? = null
        // Each digit is fed one step late, so the last digit at or before the cursor
        // is the one whose position gets remembered.
        var origChar = '\u0000'
        var rememberPosition = false
        // Trace for "12-3" with the cursor at 4. '1' is held. '2' feeds '1' and is held. '-' is a
        // separator and is skipped. At index 3, '3' feeds '2', is held, and sets the flag. After
        // the loop, '3' is fed with its position remembered.
        for (index in text.text.indices) {
            val ch = text.text[index]
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                if (origChar != '\u0000') {
                    phoneNumberWithTransforms = if (rememberPosition) {
                        asYouTypeFormatter.inputDigitAndRememberPosition(origChar)
                    } else {
                        asYouTypeFormatter.inputDigit(origChar)
                    }
                    rememberPosition = false
                }
                origChar = ch
            }
            if (index == inputPositionToUse) {
                rememberPosition = true
            }
        }

        // The loop always feeds one digit behind, so the last held digit is fed here.
        if (origChar != '\u0000') {
            phoneNumberWithTransforms = if (rememberPosition) {
                asYouTypeFormatter.inputDigitAndRememberPosition(origChar)
            } else {
                asYouTypeFormatter.inputDigit(origChar)
            }
        }

        // `onMask` collects the positions of non-separator characters in the formatted text.
        // `listToRecord` gets one entry per formatted position: the position minus the separators
        // seen so far, including the current one, clamped at 0. For "(12) 3" this gives onMask
        // [1,2,5] and listToRecord [0,1,1,1,1,2].
        val onMask = ArrayList<Int>()
        val listToRecord = ArrayList<Int>()
        Log.d("offset", "FORMATTED= " + phoneNumberWithTransforms)
        if (phoneNumberWithTransforms != null) {
            var specialCharCount = 0
            for (position in phoneNumberWithTransforms.indices) {
                val c = phoneNumberWithTransforms[position]
                if (!PhoneNumberUtils.isNonSeparator(c)) {
                    specialCharCount++
                } else {
                    onMask.add(position)
                }
                Log.d("offset", "index= ${position}")
                Log.d("offset", "specialChars= ${specialCharCount}")
                listToRecord.add(Math.max(position - specialCharCount, 0))
            }
        }
        // Each table gets one trailing entry, one past its last value, or 0 when it is empty. This
        // continues the "(12) 3" example to [1,2,5,6] and [0,1,1,1,1,2,3]. With no formatted
        // output, both tables are [0].
        val lastOriginal = onMask.lastOrNull()
        onMask.add(if (lastOriginal != null) lastOriginal + 1 else 0)
        val lastTransformed = listToRecord.lastOrNull()
        listToRecord.add(if (lastTransformed != null) lastTransformed + 1 else 0)

        val offsetTables = OffsetTables(phoneNumberWithTransforms, onMask, listToRecord)
        Log.d("offset", "original= ${Gson().toJson(onMask)}")
        Log.d("offset", "transformed= et${Gson().toJson(listToRecord)}")
        // A null formatter result, which happens when the text had no non-separator characters,
        // becomes empty text.
        return TransformedText(StyledString(6, phoneNumberWithTransforms ?: "", null), PhoneOffsetMapping(offsetTables, 0))
    }

    /**
     * Returns a memory-cache hit only if it suits this request. The strong cache is checked first,
     * then the weak entries for the same key. The hit is then rejected if it is a hardware bitmap
     * the request does not allow, if the size baked into the key differs, or if its dimensions
     * fail the precision check. A request with cache reads disabled returns null immediately.
     */
    fun findCachedResult(
        data: ImageRequest,
        memoryKey: CacheKey,
        requestOptions: coil3.size.Size,
        size: Scale
    ): CacheValue? {
        if (!data.memoryCachePolicy.readEnabled) return null

        // A missing memory cache is treated as a miss, and the method returns null after the lock
        // section is skipped.
        val memoryCache = (delegate as coil3.a_2).a.c.value as RealMemoryCache?
        var cached: CacheValue? = null
        if (memoryCache != null) {
            synchronized(memoryCache.lock) {
                cached = memoryCache.strongCache.get(memoryKey)
                if (cached == null) {
                    val weakCache = memoryCache.weakCache
                    val entries = weakCache.entries[memoryKey]
                    if (entries != null) {
                        // Entries whose image has already been garbage-collected are passed over,
                        // and the first live one wins. `cleanUp` runs after the scan whether or
                        // not anything was found.
                        for (i in 0 until entries.size) {
                            val entry = entries[i]
                            val image = entry.image.get()
                            val value = if (image != null) CacheValue(image, entry.extras) else null
                            if (value != null) {
                                cached = value
                                break
                            }
                        }
                        weakCache.cleanUp()
                    }
                }
                // Images that can't be shared are taken out of the cache.
                val found = cached
                // The inner `synchronized` re-enters a monitor this thread already holds, which
                // JVM monitors allow. A non-shareable image is therefore handed out at most once
                // before its key is removed from both caches.
                if (found != null && !found.image.shareable) {
                    synchronized(memoryCache.lock) {
                        memoryCache.strongCache.remove(memoryKey)
                        memoryCache.weakCache.entries.remove(memoryKey)
                    }
                }
            }
        }
        val result = cached ?: return null

        // A hardware bitmap is only usable when the request allows hardware bitmaps.
        val cacheValue = result.image
        if (cacheValue is BitmapImage) {
            val cachedConfig = cacheValue.bitmap.config
            // A bitmap with no config is treated as `ARGB_8888`, so it never counts as hardware.
            if (BitmapConfigs.isHardware(cachedConfig ?: Bitmap.Config.ARGB_8888)
                && !(ImageExtras.getRequestExtra(data, RequestExtraKeys.allowHardware) as Boolean)
            ) return null
        }
        // `newCacheKey` adds this extra only for requests with transformations. Such keys need an
        // exact match between their stored size string and the requested size.
        val requestedSize = memoryKey.extras["coil#size"] as String?
        if (requestedSize != null) {
            if (requestedSize != requestOptions.toString()) return null
        } else {

            val isSampled = result.extras["coil#is_sampled"] as? Boolean ?: false
            val precision = data.precision
            // `&&` binds tighter than `||`. So the size check runs for any sampled image, or for a
            // concrete requested size whose precision is not `INEXACT`.
            if (isSampled || requestOptions != coil3.size.Size.ORIGINAL && precision != Precision.INEXACT) {
                val cachedWidth = cacheValue.width
                val cachedHeight = cacheValue.height
                val dstSize =
                    if (cacheValue is BitmapImage) ImageExtras.getRequestExtra(data, OptionExtraKeys.maxBitmapSize) as coil3.size.Size
                    else coil3.size.Size.ORIGINAL
                // A dimension that is not given in pixels counts as unbounded
                // (`Integer.MAX_VALUE`). The target is the smaller of the requested size and the
                // maximum bitmap size, and that maximum applies only to bitmap images.
                val dstWidth = Math.min(
                    (requestOptions.width as? coil3.size.Dimension.Pixels)?.px
                        ?: Integer.MAX_VALUE,
                    dstSize.width.let { it as? coil3.size.Dimension.Pixels }?.px ?: Integer.MAX_VALUE
                )
                val dstHeight = Math.min(
                    (requestOptions.height as? coil3.size.Dimension.Pixels)?.px
                        ?: Integer.MAX_VALUE,
                    dstSize.height.let { it as? coil3.size.Dimension.Pixels }?.px ?: Integer.MAX_VALUE
                )

                val widthPercent = dstWidth / cachedWidth.toDouble()
                val heightPercent = dstHeight / cachedHeight.toDouble()
                // If either target dimension is unbounded, `FIT` is used whatever scale was
                // requested.
                val multiplier =
                    if (dstWidth != Integer.MAX_VALUE && dstHeight != Integer.MAX_VALUE) size
                    else Scale.FIT
                val delta: Int
                val requiredPercent: Double
                // `FILL` uses the larger ratio and `FIT` the smaller one. For a 200x100 cached
                // image and a 100x100 target, the ratios are 0.5 and 1.0. `FIT` picks width,
                // giving delta 100 and ratio 0.5. `FILL` picks height, giving delta 0, which is
                // accepted at once.
                when (multiplier) {
                    Scale.FILL -> {
                        if (widthPercent > heightPercent) {
                            delta = Math.abs(dstWidth - cachedWidth)
                            requiredPercent = widthPercent
                        } else {
                            delta = Math.abs(dstHeight - cachedHeight)
                            requiredPercent = heightPercent
                        }
                    }

                    Scale.FIT -> {
                        if (widthPercent < heightPercent) {
                            delta = Math.abs(dstWidth - cachedWidth)
                            requiredPercent = widthPercent
                        } else {
                            delta = Math.abs(dstHeight - cachedHeight)
                            requiredPercent = heightPercent
                        }
                    }
                }

                // Beyond a one pixel difference the cached image must satisfy the requested precision.
                if (delta > 1) {
                    // `EXACT` needs the chosen ratio to be exactly 1.0. `INEXACT` rejects only a
                    // ratio above 1.0, meaning a cached image smaller than the target, so the 0.5
                    // case above passes. Other precision values pass.
                    when (precision) {
                        Precision.EXACT -> {
                            if (requiredPercent != 1.0) return null
                        }

                        Precision.INEXACT -> {
                            if (requiredPercent > 1.0) return null
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * A null delegate makes this a no-op. The keyboard is hidden for the view's window token.
     */
    fun hideKeyboard() {
        (delegate as View?)?.let { view ->
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Constant, independent of `kind` and `delegate`.
     */
    override fun getCueReplacementBehavior(): Int {
        return 2
    }

    /**
     * A null delegate reads as not ready.
     */
    fun isReady(): Boolean {
        val state = delegate as ReadyFlag?
        return state != null && state.ready
    }

    /**
     * For kind 8, the failure is reported to the encoder delegate with a fixed message. For every
     * other kind, only a `TimeoutException` fails the completer, and any other failure completes
     * it with an empty list.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            8 -> (delegate as androidx.camera.video.internal.encoder.f_2).b(0, "Unable to acquire InputBuffer.", t)
            else -> {
                val completer = delegate as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                if (t is TimeoutException)
                    completer.setException(t)
                else
                    completer.set(emptyList<Any>())
            }
        }
    }

    /**
     * For kind 8, the acquired buffer is stamped with the current uptime in microseconds, marked
     * as end of stream, and submitted. A new `SharedAdapter` with kind 16 is then registered on
     * its termination future. `nonCancellationPropagating` keeps a cancellation of the returned
     * future from cancelling the buffer's own termination future.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            8 -> {
                val buffer = result as InputBuffer
                val encoder = delegate as androidx.camera.video.internal.encoder.f_2

                val nowInMicros = SystemClocks.uptimeMicros()
                // A buffer already submitted or cancelled aborts before any field is written, and
                // the second check does the same before end of stream is set.
                if (buffer.terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                androidx.core.util.Preconditions.checkArgument(nowInMicros >= 0L)
                buffer.presentationTimeUs = nowInMicros
                if (buffer.terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                buffer.endOfStream = true
                buffer.submit()
                com.google.common.util.concurrent.Futures.addCallback(
                    com.google.common.util.concurrent.Futures.nonCancellationPropagating(buffer.terminationFuture), SharedAdapter(this, 16), encoder.h)
            }

            else -> {
                val list = result as List<*>
                // The completer receives a fresh `ArrayList` copy rather than the list object
                // passed in.
                val copy = ArrayList(list)
                (delegate as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).set(copy)
            }
        }
    }

    /**
     * Walks the delegate's keyer pairs in order. The first keyer whose class accepts `data` and
     * yields a non-null key wins, and a null key moves on to the next pair. Whenever a keyer's
     * class matches, `data` must be an `ImageUri`, or the cast throws. The returned key carries a
     * copy of the request's extras, plus the size when transformations are present.
     */
    fun newCacheKey(
        request: ImageRequest,
        data: Any,
        options: Options,
        eventListener: LoadEventListener
    ): CacheKey? {
        val extras = request.memoryCacheKeyExtras
        val keyers: List<*> = (delegate as coil3.a_2).c.c
        var key: String? = null
        for (index in 0 until keyers.size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as Keyer
            if ((pair.second as KClass<*>).isInstance(data)) {
                key = when (keyer.kind) {
                    0 -> {
                        val uri = data as ImageUri
                        // Only `android.resource` URIs get a key. It is the URI plus the
                        // configuration's `uiMode` masked with 0x30, so two configurations that
                        // differ in those bits get different keys.
                        if (uri.scheme == "android.resource") {
                            val configuration = options.context.resources.configuration
                            uri.toString() + ":" + (configuration.uiMode and 0x30)
                        } else {
                            null
                        }
                    }

                    1 -> {
                        val uri = data as ImageUri
                        val scheme = uri.scheme
                        // `&&` binds tighter than `||`. A URI with a non-file scheme, or with no
                        // path, gets no key.
                        if (scheme != null && scheme != "file" || uri.path == null) {
                            null
                        } else if (uri.scheme == "file"
                            && ImageExtras.pathSegments(uri).firstOrNull() == "android_asset"
                            || !(ImageExtras.getOptionsExtra(options, OptionExtraKeys.addLastModifiedToFileCacheKey) as Boolean)
                        ) {
                            null
                        } else {
                            val filePath = ImageExtras.filePath(uri)
                            if (filePath != null) {
                                val path = PathParser.toPath(filePath, false)
                                // The file's modification time becomes part of the key, for
                                // example "<uri>-42" when the time is 42 ms. So a changed file no
                                // longer matches the old entry.
                                val lastModified = options.fileSystem.metadata(path).lastModifiedAtMillis
                                "$uri-$lastModified"
                            } else {
                                null
                            }
                        }
                    }

                    else -> (data as ImageUri).toString()
                }
                if (key != null) {
                    break
                }
            }
        }
        if (key == null) {
            return null
        }
        val cacheExtras = extras.toMutableMap()
        // `findCachedResult` compares this stored size string exactly with the requested size.
        if ((ImageExtras.getRequestExtra(request, RequestExtraKeys.transformations) as List<*>).isNotEmpty()) {
            cacheExtras["coil#size"] = options.size.toString()
        }
        return CacheKey(key, cacheExtras)
    }

    /**
     * Resolves the descriptor for a reflected Java class. A nested class is looked up by simple
     * name in the inner-classes scope of its outer class's descriptor, which is resolved
     * recursively, so the recursion depth equals the nesting depth. A top-level class is looked up
     * in the first package fragment the delegate provider returns for its parent package. Null
     * means there was no outer descriptor, no fragment, or a classifier that is not a
     * `ClassDescriptor`.
     */
    fun resolveClassDescriptor(javaClass: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass): kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor? {
        val fqName = javaClass.fqName
        val kind: LightClassOriginKind? = LightClassOriginKind.SOURCE
        if (kind == null) return null

        val reflectJavaClass = javaClass.element
        val declaringClass = reflectJavaClass.declaringClass
        val outerClass = if (declaringClass != null) {
            kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass(declaringClass)
        } else {
            null
        }
        if (outerClass != null) {
            val ownerClassDescriptor = resolveClassDescriptor(outerClass)
            val memberScope = ownerClassDescriptor?.unsubstitutedInnerClassesScope
            val classifier = memberScope?.getContributedClassifier(
                kotlin.reflect.jvm.internal.impl.name.Name.identifier(reflectJavaClass.simpleName), NoLookupLocation.FROM_JAVA_LOADER)
            return classifier as? kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
        }

        val parentFqName = fqName.parent()
        val packageFragment = (delegate as kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider).getPackageFragments(parentFqName).firstOrNull()
                as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment?

        if (packageFragment != null) {
            val packageScope = packageFragment.getMemberScope()
            return packageScope.getContributedClassifier(kotlin.reflect.jvm.internal.impl.name.Name.identifier(reflectJavaClass.simpleName), NoLookupLocation.FROM_JAVA_LOADER) as? kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
        }
        return null
    }

    /**
     * A null delegate makes this a no-op. An editor view, or any view in edit mode, takes focus
     * itself. Otherwise the currently focused view in the same root is used, falling back to the
     * root's content view. The runnable is posted only if that view's window has focus.
     */
    fun focusView() {
        val view: View = (delegate as View?) ?: return
        val focusedView: View? =
            if (view.isInEditMode || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view
            } else view.rootView.findFocus()
        val targetView = focusedView ?: view.rootView.findViewById<View>(android.R.id.content)
        if (targetView != null && targetView.hasWindowFocus()) {
            targetView.post(androidx.core.view.F_2(targetView, 0))
        }
    }

    /**
     * Returns whatever the buffered source's `read` returns for the given limit.
     */
    override suspend fun read(sink: Buffer, limit: Long): Long {
        val d = delegate as BufferedSource
        return d.read(sink, limit)
    }

    /**
     * Returns one of three capability values. The first is for recognized image types supported on
     * the running SDK. The second is for any other image type, including AVIF below SDK 34 and
     * HEIC/HEIF below SDK 26, which fall through. The third is for non-images and for a null MIME
     * type.
     */
    fun getImageSupportFlags(format: androidx.media3.common.Format): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null && androidx.media3.common.MimeTypes.isImage(mimeType)) {
            // Image formats that need a newer platform version are only handled from that version on
            val sdkInt = Util.sdkInt
            when (mimeType) {
                "image/avif" -> if (sdkInt >= 34) return androidx.media3.exoplayer.RendererCapabilities.create(4, 0, 0, 0)
                "image/heic", "image/heif" -> if (sdkInt >= 26) return androidx.media3.exoplayer.RendererCapabilities.create(4, 0, 0, 0)
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return androidx.media3.exoplayer.RendererCapabilities.create(4, 0, 0, 0)
            }
            return androidx.media3.exoplayer.RendererCapabilities.create(1, 0, 0, 0)
        }
        return androidx.media3.exoplayer.RendererCapabilities.create(0, 0, 0, 0)
    }

    override fun setExtras(bundle: Bundle) {
        androidx.core.view.d_2.w(delegate as ContentInfo.Builder, bundle)
    }

    // Log record (kind 20, from ModernLogger): each part goes to SLF4J 2's fluent event builder.
    override fun setCause(ex: Throwable) { (delegate as org.slf4j.spi.LoggingEventBuilder).setCause(ex) }
    override fun setMessage(message: String) { (delegate as org.slf4j.spi.LoggingEventBuilder).setMessage(message) }
    /**
     * The caller's lambda is wrapped as SLF4J's message supplier, so it is invoked only when the
     * builder asks for the message.
     */
    override fun setMessage(message: () -> String) { (delegate as org.slf4j.spi.LoggingEventBuilder).setMessage { message() } }
    override fun setKeyValuePair(key: String, value: Any) { (delegate as org.slf4j.spi.LoggingEventBuilder).addKeyValue(key, value) }
    override fun emit() { (delegate as org.slf4j.spi.LoggingEventBuilder).log() }

    /**
     * Only kind 23, whose delegate must be a `ComponentName`, gets the custom text. Every other
     * kind uses the default `toString`.
     */
    override fun toString(): String {
        return when (kind) {
            23 -> "ProviderMetadata{ componentName=" + (delegate as ComponentName).flattenToShortString() + " }"
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    override fun parseXmlMetadata(uri: Uri, dataSource: androidx.media3.datasource.DataSourceInputStream): Any? {
        return try {
            // A fresh parser is made per call from the factory delegate (kind 28 via
            // `createDelegate`). Passing a null encoding to `setInput` lets the parser detect the
            // encoding itself.
            val xmlPullParser = (delegate as XmlPullParserFactory).newPullParser()
            xmlPullParser.setInput(dataSource, null)
            ManifestXmlParser(uri.toString()).parse(xmlPullParser) as Manifest
        } catch (e: XmlPullParserException) {
            // Malformed XML becomes a malformed-manifest `ParserException`, while an `IOException`
            // from the stream propagates unchanged.
            throw ParserException.createForMalformedManifest(null, e)
        }
    }

    /**
     * Builds auth-scheme parameters for an S3 request. The operation name comes from the execution
     * context. The endpoint is resolved from the S3 config delegate with an anonymous identity.
     * The config's auth scheme provider then receives the filled holder.
     */
    override suspend fun authorizeRequest(context: AuthRequest): Any? {
        val endpointBuilder = ValueHolder(17, '\u0000')
        endpointBuilder.operationName =
            com.bumptech.glide.d_2.Q(context.executionContext, SdkClientOption.operationName) as String?
        val factorySigningConfig = aws.smithy.kotlin.runtime.http.request.a_2.d(context.httpRequest as HttpRequestBuilder)
        val requestContext = EndpointRequest(context.executionContext, factorySigningConfig, AnonymousIdentity.instance)
        val config = delegate as S3ClientConfig
        val endpoint = aws.sdk.kotlin.services.s3.endpoints.internal.b_2.a(config, requestContext)

        endpointBuilder.endpoint = endpoint
        return config.authSchemeProvider.a(AuthSchemeParameters(endpointBuilder))
    }

    constructor(config: ClientConfig) : this(config, 27)

    /**
     * A null region code is passed straight to `PhoneNumberUtil`.
     */
    constructor(regionCode: String?) : this(PhoneNumberUtil.getInstance().getAsYouTypeFormatter(regionCode), 26)

    constructor(config: S3ClientConfig) : this(config, 2)

    /**
     * The entries are copied into a new `HashMap` and wrapped as unmodifiable, so later changes to
     * the builder do not reach this snapshot.
     */
    constructor(builder: RegistryBuilder) : this(Collections.unmodifiableMap(HashMap(builder.entries)), 25)

    constructor(imageLoader: coil3.a_2, loaderService: LoaderService) : this(imageLoader, 7)

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?, defaultCreationExtras: androidx.lifecycle.viewmodel.CreationExtras) : this(
        ViewModelProviderImpl(store, factory, defaultCreationExtras),
        18
    )

    /**
     * The source is wrapped in a buffer once here, and both `read` and `isClosedForRead` go
     * through that buffered delegate.
     */
    constructor(source: Source) : this(Sources.buffer(source), 29)

    /**
     * The delegate is chosen from `kind` alone by `createDelegate`.
     */
    constructor(kind: Int) : this(createDelegate(kind), kind)

    constructor(notification: Notification) : this(notification, 5)

    constructor(data: ClipData, flags: Int) : this(androidx.core.view.d_2.j(data, flags), 15)

    companion object {
        // Kind 12 gets a null delegate, which `resolveCachePolicy`, `isReady`, `hideKeyboard` and
        // `focusView` accept. Kind 28 gets an XML pull-parser factory, and a failure to create one
        // is rethrown unchecked. Every kind not listed gets a fresh `ParsableByteArray`, which is
        // what `parseWebvttSamples` casts to.
        private fun createDelegate(kind: Int): Any? {
            return when (kind) {
                12 -> null
                19 -> androidx.core.view.i_2(6)
                28 -> try {
                    XmlPullParserFactory.newInstance()
                } catch (e: XmlPullParserException) {
                    throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
                }

                else -> ParsableByteArray()
            }
        }
    }
}
