/*
 * Adapts one held delegate object to many unrelated interfaces, with the integer kind fixed by the
 * constructor and used to pick behaviour where several roles share one method (auth scheme lookup,
 * future callbacks, toString). Most methods cast delegate to the single type they expect, so only
 * the methods matching the constructor that was used do useful work; calling the others throws
 * ClassCastException. The roles include reading bytes from an InputStream, forwarding Smithy
 * primitive deserialization, a one-segment DASH index, camera audio settings resolution, merging
 * child media periods, draw transforms, Messenger messages, browser results and rope balancing on
 * a stack. No state is shared beyond the delegate itself.
 */
package app.wrapper

import androidx.media3.common.C
import app.media.adapter.DelegatingAdapter
import android.content.ClipData
import android.media.AudioAttributes
import android.media.MediaCodec
import android.media.browse.MediaBrowser
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import android.os.RemoteException
import android.service.media.MediaBrowserService
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import androidx.core.view.H_2
import androidx.core.view.g_2
import androidx.media3.session.legacy.MediaSessionCompat
import androidx.work.impl.WorkDatabase
import attributes.AudioAttributesHolder
import audio.AudioEventRunnable
import audio.CommunityViewModel
import audioconfig.AudioConfigUtil
import audiosettings.AudioSettings
import audiosettings.AudioSettingsBuilder
import auth.AuthScheme
import auth.TagAdapter
import authid.AuthSchemeIds
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.time.TimestampFormat
import bytestring.ByteSequence
import bytestring.WorkManagerProvider
import cache.CacheEntry
import cache.CacheKey
import cache.ResponseCache
import client.ClientConfig
import reader.EndOfFileException
import coreutil.FragmentCommunityBinding
import coreutil.StateChecks
import androidx.media3.exoplayer.dash.DashSegmentIndex
import media.DispatchHolder
import encoding.EncoderHandle
import geometry.Offsets
import geometry.Sizes
import graphics.DrawParams
import graphics.DrawTransform
import helpers.SizePacking
import mediautil.Preconditions
import merging.ChildPeriod
import merging.MergingPeriod
import noauth.AnonymousAuthScheme
import parcels.ParcelableConverter
import coil3.Image
import app.media.MultiModeHelper
import reader.ByteStreamReader
import s3.S3ClientConfig
import serde.FieldIterator
import serde.PrimitiveDeserializer
import source.LoadablePeriod
import source.PeriodCallback
import source.TrackGroupArray
import aws.smithy.kotlin.runtime.time.Instant
import java.io.InputStream
import java.util.Arrays
import java.util.Stack

/**
 * One wrapper around a single delegate; [kind] selects which of the implemented roles this instance plays.
 */
open class DelegatingWrapper(
    val kind: Int,
    @Suppress("UNUSED_PARAMETER") bare: Boolean,
) : TagAdapter,
    ByteStreamReader,
    com.google.common.util.concurrent.FutureCallback<Any?>,
    PrimitiveDeserializer,
    FieldIterator,
    DashSegmentIndex,
    FragmentCommunityBinding,
    ResponseCache,
    PeriodCallback,
    g_2 {
    /**
     * Holds the one wrapped object; its runtime type must match the methods called, because each
     * method casts it without checking kind first.
     */
    var delegate: Any? = null

    constructor(delegate: Any?, kind: Int) : this(kind, false) {
        this.delegate = delegate
    }

    constructor(delegate: S3ClientConfig) : this(9, false) {
        this.delegate = delegate
    }

    constructor(delegate: ClientConfig) : this(0, false) {
        this.delegate = delegate
    }

    constructor(delegate: WorkDatabase) : this(11, false) {
        this.delegate = delegate
    }

    constructor(delegate: View) : this(27, false) {
        // On API 30 and above the view is wrapped in H_2 with its c field set to the view; older
        // platforms get a DelegatingAdapter instead, and both paths use the same argument 16.
        this.delegate =
            if (Build.VERSION.SDK_INT >= 30) {
                H_2(delegate, 16)
                    .apply {
                        c = delegate
                    }
            } else {
                DelegatingAdapter(delegate, 16)
            }
    }

    constructor(delegate: WindowInsetsController) : this(27, false) {
        // No view is available here, so H_2 gets null and the controller is stored in its d field.
        this.delegate = H_2(null, 16).apply { d = delegate }
    }

    constructor(delegate: aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer) : this(6, false) {
        this.delegate = delegate
    }

    constructor(delegate: ContentInfo) : this(26, false) {
        this.delegate = delegate
    }

    constructor(kind: Int) : this(kind, false) {
        // Kind 17 gives the DrawParams read by getCoordinates, kind 19 gives the builder used by
        // buildAudioAttributes and applyUsage, and every other kind gets the empty stack that
        // appendRopeNode fills.
        delegate =
            when (kind) {
                17 ->
                    {
                        DrawParams()
                    }

                19 -> AudioAttributes.Builder()
                else -> Stack<ByteSequence>()
            }
    }

    /**
     * Only valid for kind 19, whose constructor created the AudioAttributes.Builder.
     */
    fun buildAudioAttributes(): AudioAttributesHolder = AudioAttributesHolder(
        (delegate as AudioAttributes.Builder).build(),
    )

    override fun resolveAuthScheme(schemeId: String): AuthScheme {
        // Kind 0 expects a ClientConfig; every other kind falls to the S3ClientConfig branch, so
        // calling this on a wrapper holding something else throws ClassCastException rather than
        // the configuration error.
        when (kind) {
            0 -> {
                val scheme: AuthScheme
                // The plain client accepts only the SigV4 id and the no-auth id; any other id,
                // including sigv4a, ends in the IllegalStateException below.
                if (schemeId == "aws.auth#sigv4") {
                    scheme = (delegate as ClientConfig).sigV4AuthScheme
                } else {
                    if (schemeId != "smithy.api#noAuth") {
                        throw IllegalStateException(
                            "auth scheme " + AuthSchemeIds.describe(schemeId) + " not configured for client",
                        )
                    }
                    scheme = AnonymousAuthScheme.instance
                }
                return scheme
            }

            else -> {
                val config = delegate as S3ClientConfig
                // The S3 client maps three ids to its own schemes and has no anonymous fallback,
                // so the no-auth id also throws here.
                when (schemeId) {
                    "aws.auth#sigv4a" -> return config.sigV4aScheme
                    "aws.auth#sigv4" -> return config.sigV4Scheme
                    "aws.auth#sigv4s3express" -> return config.s3ExpressScheme
                }
                throw IllegalStateException(
                    "auth scheme " + AuthSchemeIds.describe(schemeId) + " not configured for client",
                )
            }
        }
    }

    override fun get(): Any {
        // Resolves source, sample format, channel count and sample rate from an AudioSpec, logging
        // each fallback, and packs them into AudioSettings.
        val mediaSpec = (delegate as androidx.camera.video.AudioSpec)
        val audioBitsPerSample = AudioConfigUtil.resolveAudioSource(mediaSpec)
        val audioSampleFormat: Int = AudioConfigUtil.resolveAudioSourceFormat(mediaSpec)
        val audioChannelCount: Int =
            mediaSpec.channelCount.let {
                // A channel count of -1 means none was supplied, so one channel is used; a
                // supplied 2 is passed through unchanged.
                if (it != -1) {
                    com.bumptech.glide.d_2
                        .K(
                            "DefAudioResolver",
                            "Using supplied AUDIO channel count: $it",
                        )
                    it
                } else {
                    com.bumptech.glide.d_2
                        .K("DefAudioResolver", "Using fallback AUDIO channel count: 1")
                    1
                }
            }
        val AUDIO_SAMPLE_RATE: Int =
            androidx.camera.video.AudioSpec.SAMPLE_RATE_RANGE_AUTO.let {
                // When the spec still carries the automatic range, 44100 Hz is used without
                // consulting the resolver; otherwise the rate is chosen from the spec's range
                // using the channel count and format resolved above, so those must be computed
                // first.
                if (it == mediaSpec.sampleRate) {
                    com.bumptech.glide.d_2
                        .K(
                            "DefAudioResolver",
                            "Using fallback AUDIO sample rate: 44100Hz",
                        )
                    44100
                } else {
                    AudioConfigUtil
                        .selectSampleRate(
                            mediaSpec.sampleRate,
                            audioChannelCount,
                            audioSampleFormat,
                            mediaSpec.sampleRate.upper as Int,
                        ).also { rate ->
                            com.bumptech.glide.d_2
                                .K(
                                    "DefAudioResolver",
                                    "Using AUDIO sample rate resolved from AudioSpec: $rate" + "Hz",
                                )
                        }
                }
            }
        AudioSettings.PRESETS
        // The -1 assignments are replaced by the following ones, so the built settings carry the
        // four resolved values.
        return AudioSettingsBuilder().apply {
            this.audioSource = -1
            this.sampleRate = -1
            this.channelCount = -1
            this.audioFormat = -1
            this.audioSource = audioBitsPerSample
            this.audioFormat = audioSampleFormat
            this.channelCount = audioChannelCount
            this.sampleRate = AUDIO_SAMPLE_RATE
        }.build()
    }

    override fun getSource(): Int = (delegate as ContentInfo).source

    override fun read(
        byteCount: Int,
        buffer: ByteArray,
    ): Int {
        // num keeps the last return value of read so the end-of-stream test below can tell a clean
        // end from a short read.
        var num = 0
        var count = 0

        // Keeps reading until byteCount bytes sit at the start of buffer or the stream reports -1;
        // with byteCount 8 and reads of 5 then 3 the loop stops with count 8.
        while (count < byteCount && (delegate as InputStream).read(buffer, count, byteCount - count).apply { num = this } != -1) {
            count += num
        }
        // Only an end of stream before any byte arrives is an error; a partial read such as 3
        // bytes then -1 returns 3, and byteCount 0 returns 0 without touching the stream.
        if (count == 0 && num == -1) {
            throw EndOfFileException()
        }

        return count
    }

    override fun j(): Int = (delegate as ContentInfo).flags

    /**
     * The index below describes one segment covering the whole period, so there is never a known
     * next availability time.
     */
    override fun getNextSegmentAvailableTimeUs(
        periodDurationUs: Long,
        nowUnixTimeUs: Long,
    ): Long = C.TIME_UNSET

    /**
     * Every segment number maps to the same androidx.media3.exoplayer.dash.manifest.RangedUri delegate.
     */
    override fun getSegmentUrl(segmentNum: Long): androidx.media3.exoplayer.dash.manifest.RangedUri = delegate as androidx.media3.exoplayer.dash.manifest.RangedUri

    override fun put(
        key: CacheKey,
        value: Image,
        attributes: Map<*, *>,
        timestamp: Long,
    ) {
        (
            delegate as
                MultiModeHelper
        ).registerEntry(key, value, attributes, timestamp)
    }

    /**
     * Reads two unsigned bytes, first byte high: bytes 0x12 then 0x34 give 0x1234; an end of
     * stream on either byte throws from getUInt8.
     */
    override fun getUInt16() = (getUInt8().toInt().shl(8)) or (getUInt8().toInt())

    override fun deserializeDocument(): aws.smithy.kotlin.runtime.content.Document = (delegate as aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer).deserializeDocument()

    /**
     * The cache side stores through put but never answers lookups: lookup gives null, contains
     * gives false and size is always 0.
     */
    override fun lookup(key: CacheKey): CacheEntry? = null

    override fun contains(key: CacheKey) = false

    override fun findNextFieldIndex(): Int? = null

    /**
     * Returns the number of bytes actually skipped; a negative request skips nothing and returns
     * 0.
     */
    override fun skip(byteCount: Long): Long {
        var total = byteCount
        if (total < 0L) return 0L
        var remaining = total
        while (remaining > 0L) {
            // InputStream.skip may return 0 without being at the end, so a single read is used to
            // tell end of stream from a stalled skip.
            val skip = (delegate as InputStream).skip(remaining)
            if (skip > 0L) {
                remaining -= skip
            } else if ((delegate as InputStream).read() == -1) {
                break
            } else {
                --remaining
            }
        }

        // Example: asking for 10 bytes on a stream with 4 left leaves remaining at 6 after the
        // read hits -1, so 4 is returned.
        total -= remaining

        return total
    }

    /**
     * No entries are kept locally, so trimming and clearing have nothing to do.
     */
    override fun trimToSize(maxSize: Long) {}

    override fun toString(): String =
        when (kind) {
            // Kind 26 holds a ContentInfo and prints it inside ContentInfoCompat braces; other
            // kinds use the default object string.
            26 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }

    /**
     * A single segment numbered 0 starting at time 0, with a count of 1 and a duration equal to
     * the period, so every time maps to segment 0.
     */
    override fun getFirstAvailableSegmentNum(
        periodDurationUs: Long,
        nowUnixTimeUs: Long,
    ): Long = 0L

    override fun deserializeInstant(format: TimestampFormat): Instant = (delegate as aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer).deserializeInstant(format)

    override fun getUInt8(): Short {
        // InputStream.read returns 0 to 255 or -1, so a successful value always fits an unsigned
        // byte held in a Short.
        val read = (delegate as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }

        return read.toShort()
    }

    override fun deserializeBoolean() = (delegate as aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer).deserializeBoolean()

    /**
     * The index reports itself as explicit, listing its single segment directly.
     */
    override fun isExplicit() = true

    override fun z(): ContentInfo = delegate as ContentInfo

    override fun getFirstSegmentNum(): Long = 0L

    override fun deserializeLong(): Long = (delegate as aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer).deserializeLong()

    override fun getSegmentCount(periodDurationUs: Long) = 1L

    override fun getAvailableSegmentCount(
        periodDurationUs: Long,
        nowUnixTimeUs: Long,
    ) = 1L

    override fun deserializeInt(): Int = (delegate as aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer).deserializeInt()

    override fun getCurrentSize(): Long = 0L

    override fun getTimeUs(segmentNum: Long) = 0L

    override fun c(): ClipData = (delegate as ContentInfo).clip

    override fun getDurationUs(
        segmentNum: Long,
        periodDurationUs: Long,
    ) = periodDurationUs

    override fun skipValue() {
        // Skipping is not supported in this role and always throws.
        throw DeserializationException("This should not be called during deserialization.")
    }

    override fun getSegmentNum(
        timeUs: Long,
        periodDurationUs: Long,
    ): Long = 0L

    override fun deserializeString(): String = (delegate as aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer).deserializeString()

    override fun onContinueLoadingRequested(period: LoadablePeriod) {
        // The cast enforces that only child periods report here; the request is forwarded to the
        // merging period's own callback with the merging period as the source.
        period as ChildPeriod
        (delegate as MergingPeriod).let {
            it.callback.onContinueLoadingRequested(it)
        }
    }

    override fun clear() {}

    fun getCoordinates(): DrawParams = delegate as DrawParams

    /** Collects the track groups of all children once the last pending child is prepared. */
    fun onChildPrepared() {
        // Each prepared child decrements the shared counter, so only the call that brings it to
        // zero builds the merged track groups; earlier calls return at once.
        val merging = delegate as MergingPeriod
        if (--merging.pendingPreparations > 0) {
            return
        }
        // First pass sizes the array; with children holding 2 and 3 groups the total is 5.
        var totalTrackGroupCount = 0
        for (child in merging.children) {
            child.assertPrepared()
            totalTrackGroupCount += child.trackGroups.length
        }
        val trackGroups = arrayOfNulls<androidx.media3.common.TrackGroup>(totalTrackGroupCount)
        var trackGroupIndex = 0
        // Second pass copies groups in child order, so in the example indices 0 and 1 come from
        // the first child and 2 to 4 from the second.
        for (child in merging.children) {
            child.assertPrepared()
            val childTrackGroupCount = child.trackGroups.length
            var childIndex = 0
            while (childIndex < childTrackGroupCount) {
                child.assertPrepared()
                trackGroups[trackGroupIndex] = child.trackGroups.get(childIndex)
                childIndex++
                trackGroupIndex++
            }
        }
        // The callback is told only after trackGroups is set, so a listener can read the merged
        // groups straight away.
        merging.trackGroups = TrackGroupArray(*trackGroups.requireNoNulls())
        merging.callback.onPrepared(merging)
    }

    fun setClipBounds(sx: Float, ky: Float, kx: Float, tx: Float) {
        // Shrinks the drawing size by the left and right insets and by the top and bottom insets,
        // then shifts the origin by the left and top insets.
        val delegate = delegate as DispatchHolder
        val matrix = delegate.transform()
        // Example: a 100 by 50 area with sx 10, kx 20, ky 5 and tx 5 becomes 70 by 40.
        val newScaleFactor = SizePacking.pack(
            Sizes.width(delegate.getSize()) - (kx + sx),
            Sizes.height(delegate.getSize()) - (tx + ky),
        )

        // The check runs before setSize and translate, so insets larger than the area throw
        // IllegalArgumentException with nothing changed.
        require(Sizes.width(newScaleFactor) >= 0.0f && Sizes.height(newScaleFactor) >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }

        delegate.setSize(newScaleFactor)
        matrix.translate(sx, ky)
    }

    fun translateBy(offsetX: Float, offsetY: Float) {
        (delegate as DispatchHolder).transform().translate(offsetX, offsetY)
    }

    fun rotateAroundPoint(
        degrees: Float,
        point: Long,
    ) {
        // Translating to the point, rotating, then translating back makes the point the pivot;
        // point is a packed offset unpacked with Offsets.x and Offsets.y.
        val matrix: DrawTransform = (delegate as DispatchHolder).transform()

        matrix.translate(Offsets.x(point), Offsets.y(point))
        matrix.rotate(degrees)
        matrix.translate(-Offsets.x(point), -Offsets.y(point))
    }

    fun scaleAroundPoint(
        sx: Float,
        sy: Float,
        point: Long,
    ) {
        // Same pivot pattern as rotateAroundPoint, so the point stays fixed while the scale
        // applies around it.
        val matrix: DrawTransform = (delegate as DispatchHolder).transform()

        matrix.translate(Offsets.x(point), Offsets.y(point))
        matrix.scale(sx, sy)
        matrix.translate(-Offsets.x(point), -Offsets.y(point))
    }

    fun reportAudioSinkError(audioSinkError: Exception) {
        // Logs first, then hands the error to the event dispatcher's handler; if that handler is
        // null the error is only logged.
        Preconditions.logError(
            "MediaCodecAudioRenderer",
            "Audio sink error",
            audioSinkError,
        )
        with(
            (delegate as CommunityViewModel).eventDispatcher,
        ) {
            (handler as Handler?)?.post(
                AudioEventRunnable(
                    this,
                    audioSinkError,
                    4,
                ),
            )
        }
    }

    override fun onFailure(t: Throwable) {
        // Kind 3 logs the encoder configuration failure, kind 2 ends the recording, and every
        // other kind reports to the encoder reached through a DelegatingAdapter.
        when (kind) {
            3 -> {
                com.bumptech.glide.d_2.i0(
                    "VideoEncoderSession",
                    "VideoEncoder configuration failed.",
                    t,
                )
                (delegate as androidx.camera.video.k_2).b()
            }

            2 -> {
                val recorder = delegate as androidx.camera.video.g_2
                // A recording must be in progress when encodings finish; the argument passed to i
                // depends on whether A is null.
                StateChecks.checkState(recorder.o != null, "In-progress recording shouldn't be null")
                com.bumptech.glide.d_2.K("Recorder", "Encodings end with error: $t")
                recorder.i(if (recorder.A == null) 8 else 6)
            }

            else -> {
                // Codec exceptions are reported with code 1 and every other throwable with code 0,
                // each with its message and the throwable.
                if (t is MediaCodec.CodecException) {
                    (
                        (
                            (
                                delegate as
                                    DelegatingAdapter
                            ).delegate as androidx.camera.video.internal.encoder.f_2
                        )
                    ).b(
                        1,
                        t.message,
                        t,
                    )
                } else {
                    (
                        (
                            (
                                delegate as
                                    DelegatingAdapter
                            ).delegate as androidx.camera.video.internal.encoder.f_2
                        )
                    ).b(
                        0,
                        t.message,
                        t,
                    )
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Only kind 2 reacts to success, logging and passing the recorder's R value to i; kinds 3
        // and others only check the result's type.
        when (kind) {
            3 -> {
                result as EncoderHandle?
            }

            2 -> {
                result as List<*>?
                com.bumptech.glide.d_2.K("Recorder", "Encodings end successfully.")
                (delegate as androidx.camera.video.g_2).i((delegate as androidx.camera.video.g_2).R)
            }

            else -> {
                result as Void?
            }
        }
    }

    @Throws(RemoteException::class)
    fun sendSessionToken(
        token: MediaSessionCompat.Token,
        serviceData: Bundle?,
    ) {
        // A supplied bundle is changed in place to carry the service version; a null one is
        // replaced by a new bundle.
        val data =
            (serviceData ?: Bundle()).apply {
                putInt(
                    "extra_service_version",
                    2,
                )
            }
        // The token is converted to the support library's parcelable form before it is put in the
        // message bundle.
        sendMessage(
            1,
            Bundle().apply {
                putString(
                    "data_media_item_id",
                    "androidx.media3.session.MediaLibraryService",
                )
                putParcelable(
                    "data_media_session_token",
                    ParcelableConverter.convert(token, android.support.v4.media.session.MediaSessionCompat.Token.CREATOR),
                )
                putBundle("data_root_hints", data)
            },
        )
    }

    @Throws(RemoteException::class)
    fun sendMessage(
        what: Int,
        data: Bundle?,
    ) {
        // Every message carries arg1 2; the data bundle is attached only when one is given, so a
        // null leaves the message without data.
        val obtain = Message.obtain()
        obtain.what = what
        obtain.arg1 = 2

        if (data != null) {
            obtain.data = data
        }

        (delegate as Messenger).send(obtain)
    }

    fun sendResult(result: Any?) {
        // Lists and single parcels are turned into MediaItems; anything else, including null, is
        // sent as a null result.
        val delegate = delegate as MediaBrowserService.Result<Any>
        if (result is List<*>) {
            val mParcelRef = result as? List<Parcel> ?: return delegate.sendResult(null)
            delegate.sendResult(
                mParcelRef.map {
                    // Each parcel is rewound to position 0 before unparcelling and recycled
                    // afterwards, so the parcels must not be used again by the caller.
                    it.setDataPosition(0)
                    MediaBrowser.MediaItem.CREATOR.createFromParcel(it).also { _ ->
                        it.recycle()
                    }
                },
            )
        } else if (result is Parcel) {
            val parcelRef = result
            parcelRef.setDataPosition(0)
            val item = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcelRef)
            parcelRef.recycle()
            delegate.sendResult(item)
        } else {
            delegate.sendResult(null)
        }
    }

    /** Pushes a node onto the balancing stack, merging it with smaller trees already on it. */
    fun appendRopeNode(type: ByteSequence) {
        // Balanced nodes go onto the stack; unbalanced ones are split and their halves pushed left
        // first, which keeps the byte order.
        if (type.isBalanced()) {
            val size = type.size()
            val minLengths = WorkManagerProvider.minLengthByDepth
            var depthBin = Arrays.binarySearch(minLengths, size)
            // A miss returns minus the insertion point minus one; for -4 the two steps give 2, the
            // last bin whose minimum length does not exceed size.
            if (depthBin < 0) {
                depthBin++
                depthBin = -depthBin - 1
            }
            val binEnd = minLengths[depthBin + 1]
            val stack = delegate as Stack<ByteSequence>
            // Merging happens only if the top of the stack is shorter than the next bin's bound;
            // otherwise the node is pushed as is.
            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                val binStart = minLengths[depthBin]
                var newTree = stack.pop() as ByteSequence
                // Trees smaller than this node's bin are joined first, each popped tree going on
                // the left so earlier bytes stay first.
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    val left = stack.pop() as ByteSequence
                    newTree = WorkManagerProvider(left, newTree)
                }
                var tree = WorkManagerProvider(newTree, type)
                // The combined tree keeps absorbing the stack top while that top is shorter than
                // the bound of the tree's next bin, which keeps stack entries growing from top to
                // bottom.
                while (!stack.isEmpty()) {
                    val depthLengths = WorkManagerProvider.minLengthByDepth
                    var treeBin = Arrays.binarySearch(depthLengths, tree.totalLength)
                    if (treeBin < 0) {
                        treeBin++
                        treeBin = -treeBin - 1
                    }
                    treeBin++
                    val binLimit = depthLengths[treeBin]
                    if (stack.peek().size() >= binLimit) {
                        break
                    }
                    val left = stack.pop() as ByteSequence
                    tree = WorkManagerProvider(left, tree)
                }
                stack.push(tree)
                return
            }
            stack.push(type)
        } else {
            // Only the concatenation type can be unbalanced here; any other ByteSequence subtype
            // throws IllegalArgumentException naming its class.
            if (type !is WorkManagerProvider) {
                val className = type.javaClass.toString()
                val message = com.google.common.base.a_2.q(
                    StringBuilder(className.length + 49),
                    "Has a new type of ByteString been created? Found ",
                    className,
                )
                throw IllegalArgumentException(message)
            }
            appendRopeNode(type.left)
            appendRopeNode(type.right)
        }
    }

    /**
     * Usage 16 is set as 12 and every other value passes through; returning this lets calls chain.
     */
    fun applyUsage(usage: Int): DelegatingWrapper {
        (delegate as AudioAttributes.Builder)
            .setUsage(
                if (usage == 16) {
                    12
                } else {
                    usage
                },
            )

        return this
    }

    /**
     * Same effect as applyUsage, returning the same wrapper.
     */
    fun withUsage(usage: Int): DelegatingWrapper = applyUsage(usage)
}
