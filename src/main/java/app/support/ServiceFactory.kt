/*
 * A single class whose fixed `kind` picks which of several unrelated roles each method plays. It
 * builds an image-to-stream loader and, for kind 2, acts as a subtitle parser factory keyed on
 * MIME type. It also resolves an endpoint from region, FIPS and dual-stack settings, and builds a
 * retry or backoff strategy chosen by kind. The companion holds static helpers for notifications,
 * Base64 and hex decoding, marshalling cues into a Parcel byte array, and path conversion. No
 * mutable state is shared. For subtitles, callers should check `isSubtitleMimeType` first, because
 * the other two subtitle methods throw on unknown types.
 */
package app.support

import androidx.media3.extractor.text.SubtitleParser
import model.DialogConfirmListener
import model.DialogDismissListener
import model.ImageUrl
import model.ScrollListener
import model.WorkManagerProvider

import util.Preconditions

import files.DataBuffer
import files.FilePath
import files.OffsetChecks

import binding.IncludedToolbarBinding

import notifications.ExpandedTextStyle
import notifications.NotificationBuilder

import callbacks.BitmapCallback

import endpoints.EndpointParameters
import service.ScopedService

import compat.ContextColors

import parsing.HexDigits
import parsing.PathParser

import cue.CueItem

import charsets.AppCharsets

import loaders.StreamLoader

import androidx.media3.extractor.text.dvb.DvbParser
import app.media.util2.DividerOptionItemBinding
import app.media.util2.MultiRoleHolder2
import functions.UnitCallback

import regions.PartitionTable

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel

import androidx.media3.common.Format

import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException

import com.google.common.collect.ImmutableList

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.nio.file.Path

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import okio.Path.Companion.toPath

/**
 * `kind` is set once at construction and read by every branching method, so one instance keeps the
 * same behaviour for its whole life.
 */
class ServiceFactory(@JvmField val kind: Int) : IncludedToolbarBinding, DialogDismissListener, BitmapCallback, ScopedService {

    /**
     * Both branches wrap the same loader for ImageUrl to InputStream taken from `multiFactory`;
     * kind 11 also passes 1 to ScrollListener.
     */
    override fun build(multiFactory: WorkManagerProvider): DialogConfirmListener {
        return when (kind) {
            11 -> ScrollListener(multiFactory.build(ImageUrl::class.java, InputStream::class.java), 1)
            else -> StreamLoader(multiFactory.build(ImageUrl::class.java, InputStream::class.java))
        }
    }

    /**
     * Every kind other than 2 answers 1 without looking at the format. For kind 2 the eight MIME
     * types split into two groups of four, and any other type throws. This list must stay in step
     * with `createSubtitleDecoder` and `isSubtitleMimeType`.
     */
    fun getCueReplacementMode(format: Format): Int {
        if (kind != 2) return 1
        val mimeType = format.sampleMimeType
        return when (mimeType) {
            "text/x-ssa", "application/x-subrip", "text/vtt", "application/ttml+xml" -> 1
            "application/dvbsubs", "application/pgs", "application/x-mp4-vtt", "application/x-quicktime-tx3g" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    /**
     * A new parser is returned on each call. Only the SSA, tx3g and DVB parsers receive the
     * format's initialization data. An unknown or null MIME type throws IllegalArgumentException.
     */
    fun createSubtitleDecoder(format: Format): SubtitleParser {
        if (kind != 2) throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
        val mimeType = format.sampleMimeType
        val initializationData = format.initializationData
        return when (mimeType) {
            "text/x-ssa" -> androidx.media3.extractor.text.ssa.SsaParser(initializationData)
            "text/vtt" -> MultiRoleHolder2(0.toByte(), 15)
            "application/x-mp4-vtt" -> app.media.adapter.DelegatingAdapter(0)
            "application/x-subrip" -> androidx.media3.extractor.text.subrip.SubripParser()
            "application/x-quicktime-tx3g" -> androidx.media3.extractor.text.tx3g.Tx3gParser(initializationData)
            "application/pgs" -> DividerOptionItemBinding(3)
            "application/dvbsubs" -> DvbParser(initializationData)
            "application/ttml+xml" -> androidx.media3.extractor.text.ttml.TtmlParser()
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    /**
     * Returns false instead of throwing, so callers can use it as a guard before
     * `createSubtitleDecoder`. A null MIME type also gives false.
     */
    fun isSubtitleMimeType(format: Format): Boolean {
        if (kind != 2) return false
        return when (format.sampleMimeType) {
            "text/x-ssa",
            "text/vtt",
            "application/x-mp4-vtt",
            "application/x-subrip",
            "application/x-quicktime-tx3g",
            "application/pgs",
            "application/dvbsubs",
            "application/ttml+xml" -> true
            else -> false
        }
    }


    override suspend fun resolveEndpoint(params: Any): Any {
        // The cast throws ClassCastException if `params` is not EndpointParameters.
        val request = params as EndpointParameters

        // The same value is passed to URL parsing and as the last argument when each regional host
        // is built.
        val DNS_SUFFIX_KEY = net.EndpointUrl.factory

        val regionSupplier = PartitionTable.all

        val inputEndpoint = request.endpoint

        val inputRegion = request.region

        val inputFIPS = request.useFips

        val inputDualStack = request.useDualStack

        // A custom endpoint takes priority over the region, but it cannot be combined with FIPS or
        // dual-stack.
        if (inputEndpoint != null) {
            if (inputFIPS == true) throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
            if (inputDualStack == true) throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
            val uri = net.UrlFactory.parse(DNS_SUFFIX_KEY, inputEndpoint)
            val attributes = com.bumptech.glide.d_2.Z()
            // Marks the returned endpoint as custom so it can be told apart from the regional ones
            // built below.
            attributes.set(flags.EndpointFlags.customEndpoint, true)
            return aws.smithy.kotlin.runtime.client.endpoints.Endpoint(uri, null, attributes)
        }

        // A region that the partition table cannot resolve falls through to the same Missing
        // Region error as a null region.
        if (inputRegion != null) {
            val resolved = shared.PartitionResolver.resolve(inputRegion, regionSupplier)
            if (resolved != null) {
                val isFips = (inputFIPS == true)
                // Only the dual-stack branches use this suffix; the plain and FIPS-only branches
                // use `resolved.dnsSuffix`.
                val dnsSuffix = resolved.dualStackDnsSuffix
                if (isFips) {
                    if (inputDualStack == true) {
                        // Both capabilities must be reported as true; a null counts as
                        // unsupported.
                        if (true != resolved.supportsFips || true != resolved.supportsDualStack) {
                            throw EndpointProviderException("FIPS and DualStack are enabled, but this partition does not support one or both")
                        }
                        return aws.smithy.kotlin.runtime.client.endpoints.Endpoint(com.google.common.base.a_2.f("https://cognito-idp-fips.", inputRegion, '.', dnsSuffix, DNS_SUFFIX_KEY))
                    }
                    // With FIPS on and dual-stack off, the host takes the FIPS prefix, then the
                    // region, a dot and the partition's ordinary suffix.
                    if (true != resolved.supportsFips) throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                    return aws.smithy.kotlin.runtime.client.endpoints.Endpoint(com.google.common.base.a_2.f("https://cognito-idp-fips.", inputRegion, '.', resolved.dnsSuffix, DNS_SUFFIX_KEY))
                }
                // With neither flag set, the code skips this branch and uses the plain prefix with
                // the ordinary suffix.
                if (inputDualStack == true) {
                    if (true != resolved.supportsDualStack) throw EndpointProviderException("DualStack is enabled but this partition does not support DualStack")
                    return aws.smithy.kotlin.runtime.client.endpoints.Endpoint(com.google.common.base.a_2.f("https://cognito-idp.", inputRegion, '.', dnsSuffix, DNS_SUFFIX_KEY))
                }
                return aws.smithy.kotlin.runtime.client.endpoints.Endpoint(com.google.common.base.a_2.f("https://cognito-idp.", inputRegion, '.', resolved.dnsSuffix, DNS_SUFFIX_KEY))
            }
        }
        throw EndpointProviderException("Invalid Configuration: Missing Region")
    }

    /**
     * No-op overrides; this class keeps nothing to clear and ignores bitmap results.
     */
    override fun onCleared() = Unit

    override fun onBitmapReady(request: coil3.request.ImageRequest, bitmap: Bitmap?) = Unit

    companion object {
        /**
         * Shared instance with kind 3, so it takes the default branch of every kind switch.
         */
        @JvmField
        val INSTANCE = ServiceFactory(3)

        @JvmStatic
        fun buildNotification(
            factory: ServiceFactory, context: Context, title: String?, text: String?
        ) : Notification {
            // Notifications are posted on the channel with this fixed id.
            val builder = NotificationBuilder(
                context, "channel_notifications"
            )
            // Only a null title falls back to the string resource; an empty title is kept as it
            // is.
            if (title != null) builder.contentTitle = NotificationBuilder.limitLength(title)
            else builder.contentTitle = NotificationBuilder.limitLength(context.getString(2132017223))
            // Null or empty text leaves out both the body and the expanded style.
            if (!text.isNullOrEmpty()) {
                builder.setContentText(text)
                val bigTextStyle = ExpandedTextStyle(0)
                bigTextStyle.bigText = NotificationBuilder.limitLength(text)
                builder.setStyle(bigTextStyle)
            }
            builder.notification.icon = 2131231596
            // Notification.FLAG_AUTO_CANCEL
            builder.setFlag(16, true)
            // Priority 1 is the high priority level in the platform's notification priority scale.
            builder.priority = 1
            builder.color = ContextColors.getColor(context, 2131099921)
            // Notification.DEFAULT_ALL
            builder.setDefaults(-1)
            return builder.build()
        }

        /**
         * The suffix check ignores case, so "A.CLASS" gives false.
         */
        @JvmStatic
        fun isNotClassFile(path: FilePath): Boolean = !path.name.endsWith(".class", ignoreCase = true)

        /**
         * Accepts the standard and URL-safe alphabets, even mixed. Returns null on any other
         * character, including '=' before the end.
         */
        @JvmStatic
        fun decodeBase64(input: String): ByteString? {
            // Ignore trailing '=' padding and whitespace.
            val limit = input.length.let { lim ->
                var idx = lim
                while (idx > 0) {
                    when (input[idx - 1]) {
                        '=', '\n', '\r', ' ', '\t' -> idx--
                        else -> break
                    }
                }
                idx
            }

            // This is an upper bound on the output size, computed in Long so the multiplication
            // cannot overflow. For "TWE=", limit is 3 and the array holds 2 bytes.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = input[pos]
                val bits: Int
                when (c) {
                    in 'A'..'Z' -> bits = c - 'A'
                    in 'a'..'z' -> bits = c - 'a' + 26
                    in '0'..'9' -> bits = c - '0' + 52
                    '+', '-' -> bits = 62
                    '/', '_' -> bits = 63
                    '\n', '\r', ' ', '\t' -> {
                        // Whitespace inside the input is skipped and does not count toward the
                        // group of four.
                        pos++
                        continue
                    }
                    else -> return null
                }
                // `word` keeps growing and its high bits overflow, but only its low 24 bits are
                // read, and those always hold the last four sextets.
                word = word shl 6 or bits
                inCount++

                // Every four input characters yield three output bytes.
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }

            when (inCount % 4) {
                1 -> {
                    // A single leftover character cannot form a byte.
                    return null
                }
                // Two leftover sextets give 12 bits, whose top 8 form one byte. For "TQ==", T is
                // 19 and Q is 16, so word is 1232, and 1232 shl 12 shr 16 is 77, which is 'M'.
                2 -> {
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                // Shifting once fills the missing sextet with zeros. For "TWE" the word is 79236,
                // and shifted it gives bytes 77 and 97, which is "Ma".
                3 -> {
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If no tail was trimmed, the array is wrapped without a second copy.
            if (outCount == out.size) return out.toByteString()

            // Trim the array to the bytes actually written.
            return out.copyOf(outCount).toByteString()

        }

        @JvmStatic
        fun decodeHex(hex: String) : ByteString {
            // An odd length throws IllegalArgumentException before any digit is decoded.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            return ByteArray(hex.length / 2) { i ->
                val d1 = HexDigits.decode(hex[i * 2]) shl 4
                val d2 = HexDigits.decode(hex[i * 2 + 1])
                (d1 + d2).toByte()
            }.let { it.toByteString() }
        }

        @JvmStatic
        fun marshallBundles(values: ImmutableList<CueItem>, generationId: Long): ByteArray {
            val bundles =
                ArrayList<Bundle>(values.size)
            for (value in values) {
                // A cue's bitmap does not go into its Bundle as is; it is stored as PNG bytes
                // under `CueItem.bitmapKey`.
                val bundle = value.toBundle()
                val bitmap = value.bitmap
                if (bitmap != null) {
                    val data = ByteArrayOutputStream()
                    // Throws if compression fails, so a cue cannot silently lose its image.
                    Preconditions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, data))
                    bundle.putByteArray(
                        CueItem.bitmapKey, data.toByteArray()
                    )
                }
                bundles.add(bundle)
            }
            val bundle = Bundle()
            // The reader must use the same keys: "c" for the cue list and "d" for the generation
            // id.
            bundle.putParcelableArrayList("c", bundles)
            bundle.putLong("d", generationId)
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            // `marshall` copies the parcel into a new array, so the bytes stay valid after the
            // parcel is recycled.
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        @JvmStatic
        fun encodeUtf8(input: String): ByteString {
            // The result comes only from okio's UTF-8 encoding on the next line.
            val out = input.toByteArray(AppCharsets.utf8)
            val byteString = input.encodeUtf8()
            return byteString
        }

        @JvmStatic
        fun toCanonicalPath(path: String, normalize: Boolean): FilePath {
            // The path is written into a buffer because PathParser reads from a DataBuffer, not
            // from a String.
            val buffer = DataBuffer()
            buffer.writeUtf8(path)
            return PathParser.parse(buffer, normalize)
        }

        @JvmStatic
        fun fromFile(file: File): FilePath {
            // Both the File and the NIO overloads pass false, so their paths are parsed without
            // normalizing.
            return toCanonicalPath(file.toString(), false)
        }

        @JvmStatic
        fun fromNioPath(path: Path): FilePath {
            return toCanonicalPath(path.toString(), false)
        }

        @JvmStatic
        fun toByteString(bytes: ByteArray): ByteString {
            val size = bytes.size
            OffsetChecks.checkOffsetAndCount(bytes.size.toLong(), 0L, size.toLong())
            // Copies the whole array, so later writes to `bytes` do not change the returned
            // ByteString.
            return bytes.copyOfRange(0, size).toByteString()
        }

        @JvmStatic
        fun relativize(path: FilePath, base: FilePath): FilePath {
            // This is a plain string prefix removal. "/a/b/c" against "/a/b" gives "/c", which
            // keeps its leading slash. A path outside `base` comes back unchanged apart from
            // backslashes turned into slashes.
            return path.toString().removePrefix(base.toString()).replace('\\', '/').toPath()
        }
    }

    /**
     * In every branch, `block` runs on a fresh builder before the config is frozen from it. Each
     * kind gets its own builder and strategy type, and unknown kinds use the delay config builder.
     */
    fun createRetryStrategy(block: UnitCallback): Any {
        when (kind) {
            14 -> {
                val builder = retry.RetryPolicyBuilder()
                block.invoke(builder)
                val config = retry.RetryPolicy(builder)
                return aws.smithy.kotlin.runtime.retries.a_2(config)
            }
            15 -> {
                val builder = retry.RetryOptionsBuilder()
                block.invoke(builder)
                val config = retryconfig.RetryOptions(builder)
                return aws.smithy.kotlin.runtime.retries.b_2(config)
            }
            23 -> {
                val builder = retry.CubicConfigBuilder()
                block.invoke(builder)
                val config = retry.CubicConfig(builder)
                return aws.smithy.kotlin.runtime.retries.delay.a_2(config)
            }
            24 -> {
                // These defaults are set before `block` runs, so the caller can override any of
                // them.
                val builder = retry.BackoffConfigBuilder().apply {
                    baseDelay = retry.DurationValues.of(10, DurationUnit.MILLISECONDS)
                    multiplier = 1.5
                    jitterFactor = 1.0
                    maxDelay = retry.DurationValues.of(20, DurationUnit.SECONDS)
                }
                block.invoke(builder)
                val config = retry.BackoffConfig(builder)
                return retry.BackoffDelayCalculator(config)
            }
            else -> {
                val builder = backoff.DelayConfigBuilder()
                block.invoke(builder)
                // Unlike the other branches, the builder itself is passed on without building a
                // config first.
                return aws.smithy.kotlin.runtime.retries.delay.c_2(builder)
            }
        }
    }
}
