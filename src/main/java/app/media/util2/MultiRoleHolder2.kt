/*
 * Packs many unrelated roles into one class: the integer kind picks the role, and two untyped
 * slots, primary and secondary, hold that role's state, which each method casts to the type it
 * expects. Constructors fix kind and fill the slots; for example, kind 15 gets a byte cursor and a
 * CSS parser, kind 5 a lock map and a lock pool, and kind 22 a camera id and an insertion-ordered
 * attach map. A method works only on an instance built with matching slot contents, and a wrong
 * pairing fails with a ClassCastException at the cast. Callbacks such as onFailure, onSuccess,
 * getView and toString branch on kind, while most other methods assume one slot layout without
 * checking kind. The parse and serialise methods reuse buffers kept in the slots and do not
 * synchronise, so concurrent calls on one instance would share those buffers.
 */
package app.media.util2

import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.ProcessingException
import androidx.camera.core.impl.D0_2
import androidx.camera.core.impl.F0_2
import androidx.camera.core.impl.l
import androidx.camera.core.impl.v0_2
import androidx.camera.core.impl.w0_2
import androidx.compose.animation.core.AnimationEndReason
import androidx.media3.common.ParserException
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.Preference

import androidx.compose.animation.core.AnimationState
import app.auth.AuthAttributes
import app.binding.BindingHolder
import app.bitmap.RecyclePool
import app.camera.OutputSpec
import app.camera.OutputSurface
import app.camera.SurfaceProcessorHandle
import app.capture.CaptureJob
import app.capture.CaptureStage
import app.codecconfig.HighlightBinding
import app.collections.Lists
import app.dbutil.DbQueries
import app.decode.DecodeListener
import app.dispatch3.AsyncCodecAdapter
import com.google.common.util.concurrent.FutureCallback
import app.list.IndexedEntry
import app.locks.WriteLock
import app.locks.WriteLockPool
import app.media.adapter.CssOptions
import app.media.adapter.CssParser
import app.media.adapter.CueParser
import app.media.adapter.TimestampOffset
import app.media.adapter.WebvttHeader
import app.media.common.ByteCursor
import app.media.common.Checks
import app.media.common.CssColors
import app.media.common.ImageLoader
import app.media.common.Platform
import app.media.common.ResultConsumer
import app.mediacodec.CodecAdapterFactory
import app.mediacodec.CodecCallback
import app.mediacodec.CodecInfo
import app.mediacodec.ThreadSupplier
import androidx.media3.common.Format
import app.smithy.AuthConfig
import app.state.StateCounter
import app.storage.Database
import app.storage.QueryFactory
import app.support.CaptionParser
import app.support.ParseOptions
import app.tuple.Holder
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import app.video.ProcessorHolder
import app.work.TokenRegistry
import androidx.work.impl.StartStopToken
import com.google.common.base.Ascii
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Multi-purpose holder whose behaviour depends on [kind]; [primary] and [secondary]
 * carry the state used by the role selected through [kind].
 */
class MultiRoleHolder2 : FutureCallback<Any?>,
    DecodeListener,
    CaptionParser,
    ImageLoader,
    CodecAdapterFactory,
    BindingHolder {
    /**
     * Role selector, fixed at construction. The callback and toString methods switch on it; the
     * other methods rely on the caller having used the constructor that fills the slots as they
     * expect.
     */
    @JvmField
    val kind: Int

    /**
     * First state slot. Its runtime type depends on kind, for example a Handler, a loader
     * delegate, a ByteCursor, a database, a lock map or an int array, and each method casts it to
     * what it needs.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second state slot. The caching methods keep their last key and future here, the
     * token-registry methods use it as their monitor, and the use-case methods use it as the
     * ordered attach map.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Sets only kind, so both slots stay null until assigned, and any method that casts them to a
     * non-null type fails before then.
     */
    constructor(objectId: Int, roleId: Char) {
        kind = objectId
    }

    /**
     * Forwards the format to the Handler in primary by posting a runnable that captures this
     * instance and the format. When primary is null, the format is dropped without error.
     */
    fun postFormat(format: Format) {
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(com.facebook.g_2(24, this, format))
        }
    }

    /**
     * Memoises only the most recent request. If secondary holds a Holder whose uriKey equals uri,
     * the stored future is returned; otherwise the delegate in primary starts a new load and
     * replaces the Holder. Example: loading a, a gives one load, while loading a, b, a gives
     * three.
     */
    override fun loadUri(uri: Uri): ListenableFuture<*> {
        val previous = secondary as Holder?
        if (previous != null) {
            // Equality, not identity, decides a cache hit, so two separately built but equal Uri
            // objects share one future.
            val previousUri = previous.uriKey as Uri?
            if (previousUri != null && previousUri == uri) {
                val cached = (secondary as Holder).result as ListenableFuture<*>
                Checks.checkNotNull(cached)
                return cached
            }
        }
        val future = (primary as app.media.common.ImageLoader).loadUri(uri)
        // Stored only after the delegate returns, so if the delegate throws, the previous cache
        // entry is kept.
        secondary = Holder(uri, future)
        return future
    }

    /**
     * Kind 26 and the default branch both treat primary as a FrameLayout; only kind 27 returns it
     * as a TextView. The container-and-image constructor builds kind 26 with the container in
     * primary.
     */
    override fun getView(): View = when (kind) {
        26 -> primary as FrameLayout
        27 -> primary as TextView
        else -> primary as FrameLayout
    }

    /**
     * Calls fixMarkLimit while holding the stream's own monitor, so this call is serialised with
     * any other code that synchronises on the same stream.
     */
    override fun resetLength() {
        val bufferResetPosition = primary as com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
        synchronized(bufferResetPosition) {
            bufferResetPosition.fixMarkLimit()
        }
    }

    /**
     * If the passthrough stream in secondary has recorded an exception, the bitmap is handed back
     * to the pool before that exception is rethrown. With no recorded exception, this method does
     * nothing.
     */
    override fun deliverBitmap(result: RecyclePool, other: Bitmap?) {
        val failureCallback = (secondary as ExceptionPassthroughInputStream).exception
        if (failureCallback != null) {
            // The bitmap may be null when nothing was decoded; then only the exception is thrown.
            if (other != null) {
                result.recycle(other)
            }
            throw failureCallback
        }
    }

    /**
     * Uses the same single-entry cache as loadUri, but compares keys by content with
     * Arrays.equals, so a different array holding the same bytes still hits the cache.
     */
    override fun fetchBytes(state: ByteArray): ListenableFuture<*> {
        val previousResult = secondary as Holder?
        if (previousResult != null) {
            val previousBytes = previousResult.byteKey as ByteArray?
            if (previousBytes != null && Arrays.equals(previousBytes, state)) {
                val cached = (secondary as Holder).result as ListenableFuture<*>
                Checks.checkNotNull(cached)
                return cached
            }
        }
        val result = (primary as app.media.common.ImageLoader).fetchBytes(state)
        secondary = Holder(state, result)
        return result
    }

    /**
     * Parses a WebVTT payload. It validates the header, skips the rest of the header block, then
     * walks blocks: NOTE blocks are skipped, STYLE blocks become CSS rules collected in cues, and
     * every other block is parsed as a cue. At end of input, the parsed cues go to
     * LegacySubtitleUtil.toCuesWithTiming together with duration and the consumer. Despite its
     * name, cues holds style rules, and targetVoiceStack holds the parsed cues.
     */
    override fun parseWebVtt(
        vttRawData: ByteArray,
        decodingMode: Int,
        payloadLength: Int,
        duration: ParseOptions,
        metadataListener: ResultConsumer,
    ) {
        val parsableByteArray = primary as ByteCursor
        // The readable window is set to end at offset plus length before the cursor moves to the
        // offset; with offset 10 and length 200, bytes 10 through 209 are parsed.
        parsableByteArray.reset(decodingMode + payloadLength, vttRawData)
        parsableByteArray.setPosition(decodingMode)
        val cues = ArrayList<CssOptions>()

        try {
            // A ParserException from header validation is rethrown as IllegalArgumentException, so
            // callers see one unchecked failure type for a bad payload.
            WebvttHeader.validate(parsableByteArray)
        } catch (error: ParserException) {
            throw IllegalArgumentException(error)
        }

        // Skip the rest of the header block.
        while (!TextUtils.isEmpty(parsableByteArray.readLine(StandardCharsets.UTF_8))) {
        }

        // Receives one entry per successfully parsed cue, in file order. Whether it is empty also
        // decides if a STYLE block is still allowed.
        val targetVoiceStack = ArrayList<TimestampOffset>()

        while (true) {
            // The position before the block's first line is saved so that the peek below can be
            // undone, letting each branch read the block from its start.
            val cueContent = parsableByteArray.position
            val event = parsableByteArray.readLine(StandardCharsets.UTF_8)

            // Classifies the block by its first line. Null (end of input) is 1, an exact STYLE
            // line is 3, a line starting with NOTE is 2, and anything else, including an empty
            // line, is 4.
            val nextAction = when {
                event == null -> 1
                "STYLE" == event -> 3
                event.startsWith("NOTE") -> 2
                else -> 4
            }

            // Rewinds to the block start; the line read above was only a peek.
            parsableByteArray.setPosition(cueContent)

            when (nextAction) {
                1 -> {
                    // End of input is the only normal exit from the loop; every other branch loops
                    // again. The collected cues are wrapped in a Holder and passed on with the
                    // options and the consumer.
                    androidx.media3.extractor.text.LegacySubtitleUtil.toCuesWithTiming(
                        Holder(targetVoiceStack),
                        duration,
                        metadataListener,
                    )
                    return
                }

                2 -> {
                    // Consumes lines up to and including the first empty one. TextUtils.isEmpty
                    // treats null as empty, so this loop and the header skip above also stop at
                    // end of input.
                    while (!TextUtils.isEmpty(parsableByteArray.readLine(StandardCharsets.UTF_8))) {
                    }
                }

                3 -> {
                    // Style blocks are accepted only before the first parsed cue; a later one
                    // aborts the whole parse with this exception.
                    if (!targetVoiceStack.isEmpty()) {
                        throw IllegalArgumentException("A style block was found after the first cue.")
                    }
                    // Consumes the STYLE line itself, so the CSS text starts on the next line.
                    parsableByteArray.readLine(StandardCharsets.UTF_8)
                    val tracker = secondary as CssParser
                    // The parser's shared StringBuilder is cleared here and then reused as scratch
                    // by every parseNextToken call below.
                    val decimalPrecision = tracker.builder
                    decimalPrecision.setLength(0)
                    val startOfFirstMetadata = parsableByteArray.position
                    // Advances past the block's terminating empty line, which fixes the end of the
                    // CSS text.
                    while (!TextUtils.isEmpty(parsableByteArray.readLine(StandardCharsets.UTF_8))) {
                    }

                    // The CSS sub-cursor gets the same backing array, with its limit at the block
                    // end and its position at the block start, so the CSS parsing sees only this
                    // block's text.
                    val endOfFirstMetadata = parsableByteArray.data
                    val startOfSecondMetadata = parsableByteArray.position
                    val metadataPartsSeparator = tracker.buffer

                    metadataPartsSeparator.reset(startOfSecondMetadata, endOfFirstMetadata)
                    metadataPartsSeparator.setPosition(startOfFirstMetadata)
                    val metadataParts = ArrayList<CssOptions>()
                    // Parses one ::cue rule per pass. The loop ends at the first text that is not
                    // a ::cue selector followed by '{', so rules after a malformed one in the same
                    // block are not read.
                    while (true) {
                        CssParser.skipWhitespaceAndComments(metadataPartsSeparator)

                        // Reads the "::cue" selector, "" when it has no argument.
                        var selector: String?
                        if (metadataPartsSeparator.bytesLeft() >= 5 &&
                            "::cue" == metadataPartsSeparator.readString(5, StandardCharsets.UTF_8)
                        ) {
                            // The position right after ::cue is saved so that a bare '{' can be
                            // pushed back and then found by the brace check after the selector
                            // logic.
                            val commentEndPosition = metadataPartsSeparator.position
                            val separator = CssParser.parseNextToken(metadataPartsSeparator, decimalPrecision)
                            if (separator != null) {
                                if ("{" == separator) {
                                    metadataPartsSeparator.setPosition(commentEndPosition)
                                    selector = ""
                                } else {
                                    // For the ::cue( form, raw bytes are scanned from the current
                                    // position toward the limit for the first ')'; payloadLength
                                    // ends one past it, or at the limit when there is none.
                                    if ("(" == separator) {
                                        val payloadStart = metadataPartsSeparator.position
                                        val payloadEnd = metadataPartsSeparator.limit
                                        var payloadLength = payloadStart
                                        var payload = false
                                        while (payloadLength < payloadEnd && !payload) {
                                            val byte = metadataPartsSeparator.data[payloadLength]
                                            payloadLength += 1
                                            val component = byte.toInt().toChar()
                                            payload = component == ')'
                                        }

                                        // Reads the text between the parentheses and trims
                                        // characters up to space. Example: for ::cue(c.red), with
                                        // position p just after '(', the scan ends at p+6 and
                                        // readString takes 6-1 = 5 characters, giving c.red.
                                        selector = metadataPartsSeparator.readString(
                                            payloadLength - 1 - metadataPartsSeparator.position,
                                            StandardCharsets.UTF_8,
                                        ).trim { it <= ' ' }
                                    } else {
                                        selector = null
                                    }
                                    // The closing parenthesis must be the next token; otherwise
                                    // the selector is discarded.
                                    if (")" != CssParser.parseNextToken(metadataPartsSeparator, decimalPrecision)) {
                                        selector = null
                                    }
                                }
                            } else {
                                selector = null
                            }
                        } else {
                            selector = null
                        }

                        // A rule is built only when a selector was found and an opening brace
                        // follows. Either failure stops style parsing for this block and keeps the
                        // rules already completed.
                        if (selector == null ||
                            "{" != CssParser.parseNextToken(metadataPartsSeparator, decimalPrecision)
                        ) {
                            break
                        }

                        // Each rule starts with empty target strings, an empty class set, no
                        // colours and -1 in each tri-state or unit field. A -1 marks the field as
                        // unset until a declaration assigns 1 or 2 (1 to 3 for fontSizeUnit).
                        val metadataPartsBuilder = CssOptions()
                        metadataPartsBuilder.targetId = ""
                        metadataPartsBuilder.targetTag = ""
                        metadataPartsBuilder.targetClasses = Collections.emptySet()
                        metadataPartsBuilder.targetVoice = ""
                        metadataPartsBuilder.fontFamily = null
                        metadataPartsBuilder.hasFontColor = false
                        metadataPartsBuilder.hasBackgroundColor = false
                        metadataPartsBuilder.underline = -1
                        metadataPartsBuilder.bold = -1
                        metadataPartsBuilder.italic = -1
                        metadataPartsBuilder.fontSizeUnit = -1
                        metadataPartsBuilder.rubyPosition = -1
                        metadataPartsBuilder.combineUpright = false
                        // A plain ::cue selector, read as an empty string, leaves all target
                        // fields empty.
                        if ("" != selector) {
                            var selectorText: String = selector
                            // A trailing [...] part is matched against VOICE_NAME_PATTERN, and
                            // group 1 becomes targetVoice on a match. The part is cut off before
                            // tag, id and classes are parsed, whether or not it matched.
                            val startOfCurrentTargetVoicePart = selectorText.indexOf('[')
                            if (startOfCurrentTargetVoicePart != -1) {
                                val targetVoicePart = selectorText.substring(startOfCurrentTargetVoicePart)
                                val matcher = CssParser.VOICE_NAME_PATTERN.matcher(targetVoicePart)
                                if (matcher.matches()) {
                                    metadataPartsBuilder.targetVoice = matcher.group(1)
                                }
                                selectorText = selectorText.substring(0, startOfCurrentTargetVoicePart)
                            }

                            // Example: b#title.red.big splits on dots into b#title, red and big,
                            // giving tag b, id title and classes red and big. A selector #x gives
                            // an empty tag and id x.
                            val selectorParts = selectorText.split("\\.".toRegex()).toTypedArray()
                            val firstPart = selectorParts[0]
                            val startOfTarget = firstPart.indexOf('#')
                            if (startOfTarget != -1) {
                                metadataPartsBuilder.targetTag = firstPart.substring(0, startOfTarget)
                                metadataPartsBuilder.targetId = firstPart.substring(startOfTarget + 1)
                            } else {
                                metadataPartsBuilder.targetTag = firstPart
                            }

                            if (selectorParts.size > 1) {
                                val length = selectorParts.size
                                Checks.checkArgument(length <= selectorParts.size)
                                val headerPropertyName = Arrays.copyOfRange(selectorParts, 1, length)
                                // Classes are stored in a HashSet, so duplicates collapse and
                                // their order is not kept.
                                metadataPartsBuilder.targetClasses = HashSet(Arrays.asList(*headerPropertyName))
                            }
                        }

                        // Reads "name: value;" declarations until the closing brace.
                        var propertiesDone = false
                        // Holds the last token read by the declaration loop. After the loop, '}'
                        // means the rule closed properly and is kept; null means the text ended
                        // first.
                        var cueMetadataPartUrlEnd: String? = null
                        while (!propertiesDone) {
                            // Each declaration is first peeked as one token. On '}' or end of text
                            // the loop stops; otherwise the cursor is rewound so the name can be
                            // read as an identifier.
                            val startOfStyleProperty = metadataPartsSeparator.position
                            cueMetadataPartUrlEnd = CssParser.parseNextToken(metadataPartsSeparator, decimalPrecision)
                            propertiesDone = cueMetadataPartUrlEnd == null || "}" == cueMetadataPartUrlEnd
                            if (!propertiesDone) {
                                metadataPartsSeparator.setPosition(startOfStyleProperty)
                                CssParser.skipWhitespaceAndComments(metadataPartsSeparator)
                                val localErroneousContentDetected =
                                    CssParser.parseIdentifier(metadataPartsSeparator, decimalPrecision)
                                // A declaration needs a non-empty identifier followed by ':'.
                                // Otherwise nothing is applied for it, and the loop continues from
                                // wherever parsing stopped.
                                if ("" != localErroneousContentDetected &&
                                    ":" == CssParser.parseNextToken(metadataPartsSeparator, decimalPrecision)
                                ) {
                                    CssParser.skipWhitespaceAndComments(metadataPartsSeparator)
                                    // Concatenates value tokens until ';' or '}' appears; that
                                    // terminator is pushed back, and the collected text becomes
                                    // the value. Example: for color: red; the tokens red and ;
                                    // give the value red, with the cursor left before ';'.
                                    val erroneousContent = StringBuilder()
                                    var valueComplete = false
                                    var currentEncoding: String? = null
                                    while (true) {
                                        if (!valueComplete) {
                                            val valueStart = metadataPartsSeparator.position
                                            val styleValue =
                                                CssParser.parseNextToken(metadataPartsSeparator, decimalPrecision)
                                            if (styleValue != null) {
                                                if ("}" != styleValue && ";" != styleValue) {
                                                    erroneousContent.append(styleValue)
                                                    continue
                                                }
                                                metadataPartsSeparator.setPosition(valueStart)
                                                valueComplete = true
                                                continue
                                            }
                                            // The text ended before ';' or '}', so the value is
                                            // null and the declaration is ignored.
                                            currentEncoding = null
                                        } else {
                                            currentEncoding = erroneousContent.toString()
                                        }
                                        break
                                    }

                                    // An empty value, as in color: ;, is ignored.
                                    if (currentEncoding != null && "" != currentEncoding) {
                                        // A ';' terminator is consumed, while a '}' is pushed back
                                        // again so the declaration loop sees it and closes the
                                        // rule. Any other token leaves the declaration unapplied.
                                        val valueEnd = metadataPartsSeparator.position
                                        val terminator =
                                            CssParser.parseNextToken(metadataPartsSeparator, decimalPrecision)
                                        var terminated = true
                                        if (";" != terminator) {
                                            if ("}" != terminator) {
                                                terminated = false
                                            } else {
                                                metadataPartsSeparator.setPosition(valueEnd)
                                            }
                                        }
                                        if (terminated) {
                                            // Known property names set fields; any other name is
                                            // ignored. Keyword values not listed below leave the
                                            // field as it was.
                                            when (localErroneousContentDetected) {
                                                "color" -> {
                                                    metadataPartsBuilder.fontColor = CssColors.parseColor(currentEncoding, true)
                                                    // The has flags record that a colour was set
                                                    // explicitly, separately from the colour value
                                                    // itself.
                                                    metadataPartsBuilder.hasFontColor = true
                                                }

                                                "background-color" -> {
                                                    metadataPartsBuilder.backgroundColor =
                                                        CssColors.parseColor(currentEncoding, true)
                                                    metadataPartsBuilder.hasBackgroundColor = true
                                                }

                                                "ruby-position" -> {
                                                    // over maps to 1 and under to 2; any other value
                                                    // keeps the current setting.
                                                    if ("over" == currentEncoding) {
                                                        metadataPartsBuilder.rubyPosition = 1
                                                    } else if ("under" == currentEncoding) {
                                                        metadataPartsBuilder.rubyPosition = 2
                                                    }
                                                }

                                                "text-combine-upright" -> {
                                                    // all, or any value starting with digits, enables
                                                    // this; any other value disables it, even if an
                                                    // earlier declaration in the rule had enabled it.
                                                    metadataPartsBuilder.combineUpright =
                                                        "all" == currentEncoding || currentEncoding.startsWith("digits")
                                                }

                                                "text-decoration" -> {
                                                    // Only the exact value underline sets 1; none or any
                                                    // other value does not reset an earlier setting.
                                                    if ("underline" == currentEncoding) {
                                                        metadataPartsBuilder.underline = 1
                                                    }
                                                }

                                                "font-family" -> {
                                                    // The family string is stored whole, lower-cased
                                                    // with ASCII rules, so non-ASCII letters keep their
                                                    // case.
                                                    metadataPartsBuilder.fontFamily = Ascii.toLowerCase(currentEncoding)
                                                }

                                                "font-weight" -> {
                                                    if ("bold" == currentEncoding) {
                                                        metadataPartsBuilder.bold = 1
                                                    }
                                                }

                                                "font-style" -> {
                                                    if ("italic" == currentEncoding) {
                                                        metadataPartsBuilder.italic = 1
                                                    }
                                                }

                                                "font-size" -> {
                                                    // The value is lower-cased before matching. Group 2
                                                    // is read as the unit and group 1 as the number: %
                                                    // gives unit 3, em gives 2 and px gives 1. A
                                                    // non-matching value only logs a warning.
                                                    val matcher: Matcher =
                                                        CssParser.FONT_SIZE_PATTERN.matcher(Ascii.toLowerCase(currentEncoding))
                                                    if (!matcher.matches()) {
                                                        Checks.logWarning(
                                                            "WebvttCssParser",
                                                            "Invalid font-size: '$currentEncoding'.",
                                                        )
                                                    } else {
                                                        val unit = matcher.group(2)
                                                        when (unit) {
                                                            "%" -> metadataPartsBuilder.fontSizeUnit = 3
                                                            "em" -> metadataPartsBuilder.fontSizeUnit = 2
                                                            "px" -> metadataPartsBuilder.fontSizeUnit = 1
                                                            else -> throw IllegalStateException()
                                                        }
                                                        val size = matcher.group(1)
                                                        // toFloat throws NumberFormatException if group 1 is
                                                        // not a valid number.
                                                        metadataPartsBuilder.fontSize = size.toFloat()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Only a rule that closed with '}' is kept; a rule cut off by the end of
                        // the block is dropped.
                        if ("}" == cueMetadataPartUrlEnd) {
                            metadataParts.add(metadataPartsBuilder)
                        }
                    }

                    // This block's rules are added to those from earlier STYLE blocks, and the
                    // whole list is passed to every later cue parse.
                    cues.addAll(metadataParts)
                }

                // Cue block: the first line is tried as the timing line, and if it does not match,
                // it is treated as an identifier and the next line is tried instead. If neither
                // line matches, both lines stay consumed, no cue is recorded, and the next pass
                // starts after them.
                4 -> {
                    val charset: Charset = StandardCharsets.UTF_8
                    val headerLine = parsableByteArray.readLine(charset)
                    var cueInfo: TimestampOffset? = null
                    if (headerLine != null) {
                        val cuePattern: Pattern = CueParser.CUE_HEADER_PATTERN
                        val matcher = cuePattern.matcher(headerLine)
                        if (matcher.matches()) {
                            // The cue has no identifier here; parseCue gets the cursor positioned
                            // after the timing line and the style rules collected so far.
                            cueInfo = CueParser.parseCue(null, matcher, parsableByteArray, cues)
                        } else {
                            // The first line may be a cue identifier followed by the timing line.
                            val nextLine = parsableByteArray.readLine(charset)
                            if (nextLine != null) {
                                val timingMatcher = cuePattern.matcher(nextLine)
                                if (timingMatcher.matches()) {
                                    cueInfo = CueParser.parseCue(
                                        headerLine.trim { it <= ' ' },
                                        timingMatcher,
                                        parsableByteArray,
                                        cues,
                                    )
                                }
                            }
                        }
                    }
                    // A non-matching block or a null result from parseCue adds nothing, so
                    // targetVoiceStack holds only successfully parsed cues.
                    if (cueInfo != null) {
                        targetVoiceStack.add(cueInfo)
                    }
                }
            }
        }
    }

    /**
     * Looks up the id in the registry's token map while holding the monitor object in secondary.
     * The kind-7 constructor creates that monitor, and the other registry methods below lock the
     * same object, so these calls do not interleave.
     */
    fun containsId(roleId: GenerationalId): Boolean {
        synchronized(secondary!!) {
            return (primary as TokenRegistry).tokens.containsKey(roleId)
        }
    }

    @Throws(IOException::class)
    override fun createCodec(roleId: HighlightBinding): AsyncCodecAdapter {
        val roleValue = (roleId.codecInfo as CodecInfo).name
        var decoder: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null

        try {
            Trace.beginSection("createCodec:$roleValue")
            codec = MediaCodec.createByCodecName(roleValue)
            val callback = CodecCallback(codec, (secondary as ThreadSupplier).get() as HandlerThread)
            decoder = AsyncCodecAdapter(
                codec,
                (primary as ThreadSupplier).get() as HandlerThread,
                callback,
                roleId.extra as Holder,
            )
            Trace.endSection()
            val encoderRotation = roleId.surface as Surface?
            val flags = if (encoderRotation == null && (roleId.codecInfo as CodecInfo).detachedSurfaceSupported &&
                Platform.sdkInt >= 35
            ) 8 else 0

            AsyncCodecAdapter.configure(
                decoder,
                roleId.mediaFormat as MediaFormat?,
                encoderRotation,
                roleId.crypto as MediaCrypto?,
                flags,
            )
            return decoder
        } catch (exception: Exception) {
            // Releases exactly one owner: the adapter once it has been constructed, otherwise the
            // raw codec if creation got that far.
            val adapter = decoder
            if (adapter == null) {
                if (codec != null) {
                    codec.release()
                }
            } else {
                adapter.release()
            }
            throw exception
        }
    }

    /**
     * Writes the scheme id, a zero byte, the value (empty when null), a zero byte, durationMs and
     * id as 8-byte big-endian longs, then the message data, and returns a copy of the buffer.
     * Example: scheme a, a null value, and 3 data bytes give 1+1+0+1+8+8+3 = 22 bytes.
     */
    fun serializeEvent(eventMessage: EventMessage): ByteArray {
        val byteArrayOutputStream = primary as ByteArrayOutputStream
        // Resetting the shared buffer makes each call return only this event's bytes. The data
        // stream in secondary must wrap this same buffer, as built by the default branch of the
        // marker-and-kind constructor.
        byteArrayOutputStream.reset()
        val encoderRotation = secondary as DataOutputStream

        try {
            // writeBytes keeps only the low byte of each character, so non-ASCII characters in
            // these strings are truncated.
            encoderRotation.writeBytes(eventMessage.schemeIdUri)
            encoderRotation.writeByte(0)
            val role = eventMessage.value
            encoderRotation.writeBytes(role ?: "")
            encoderRotation.writeByte(0)
            encoderRotation.writeLong(eventMessage.durationMs)
            encoderRotation.writeLong(eventMessage.id)
            encoderRotation.write(eventMessage.messageData)
            encoderRotation.flush()
            return byteArrayOutputStream.toByteArray()
        } catch (exception: IOException) {
            // An IOException from the stream is rethrown unchecked.
            throw RuntimeException(exception)
        }
    }

    /**
     * Returns the same priority for every kind.
     */
    override fun getPriority(): Int = 1

    /**
     * Records the entry's index before appending, so the index equals its position in the list:
     * the first entry added to an empty list gets 0, the next 1.
     */
    fun addItem(timestampOffset: IndexedEntry) {
        val timestampOffsetList = primary as ArrayList<Any?>
        timestampOffset.index = timestampOffsetList.size
        timestampOffsetList.add(timestampOffset)
    }

    /**
     * Kind 2 clears the stage's current request and pending body only when the failed job in
     * primary is still the current one, so the failure of an older job leaves a newer request
     * alone. Kind 6 reports the failure, with a different message when targets is 2 and the
     * failure is a cancellation. Every other kind fails the completer in primary with the
     * throwable.
     */
    override fun onFailure(roleId: Throwable) {
        when (kind) {
            2 -> {
                ThreadChecks.checkMainThread()
                val requestId = secondary as CaptureStage
                val current = requestId.currentRequest as CaptureJob?
                if ((primary as CaptureJob?) === current) {
                    com.bumptech.glide.d_2.h0(
                        "CaptureNode",
                        "request aborted, id=${(requestId.currentRequest as CaptureJob).requestId}",
                    )
                    val postAdapter = requestId.pending as BodyHolder?
                    if (postAdapter != null) {
                        postAdapter.value = null
                    }
                    requestId.currentRequest = null
                }
                return
            }

            6 -> {
                val targets = (primary as OutputSpec).targets
                if (targets == 2 && roleId is CancellationException) {
                    com.bumptech.glide.d_2.K(
                        "SurfaceProcessorNode",
                        "Downstream VideoCapture failed to provide Surface.",
                    )
                } else {
                    com.bumptech.glide.d_2.i0(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + com.bumptech.glide.d_2.R(targets),
                        roleId,
                    )
                }
                return
            }

            else -> {
                (primary as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).setException(roleId)
                return
            }
        }
    }

    /**
     * Kind 2 ignores success. Kind 6 hands the output surface to the processor in secondary; a
     * ProcessingException is caught and reported rather than propagated. Every other kind
     * completes the completer in primary with secondary as the value.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> return

            6 -> {
                val surfaceOutput = result as OutputSurface
                try {
                    ((secondary as ProcessorHolder).processor as SurfaceProcessorHandle).onOutputSurface(surfaceOutput)
                } catch (exception: ProcessingException) {
                    com.bumptech.glide.d_2.O(
                        "SurfaceProcessorNode",
                        "Failed to send SurfaceOutput to SurfaceProcessor.",
                        exception,
                    )
                }
                return
            }

            else -> {
                (primary as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).set(secondary as androidx.camera.core.b_2)
                return
            }
        }
    }

    /**
     * Walks the attach map in insertion order. For every entry whose e is true, it passes that
     * entry's a to the new result and adds its key to the list used in the message, together with
     * the camera id from primary.
     */
    fun buildAttachState(): v0_2 {
        val role = v0_2()
        val details = ArrayList<String>()

        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            val value = entry.value as D0_2
            if (value.e) {
                role.a(value.a)
                details.add(entry.key as String)
            }
        }

        com.bumptech.glide.d_2.K(
            "UseCaseAttachState",
            "All use case: $details for camera: ${primary as String?}",
        )
        return role
    }

    /**
     * Collects the a value of each entry whose e is true, in map order, into a new list wrapped
     * read-only; later map changes do not show in the returned collection.
     */
    fun getActiveUseCases(): MutableCollection<Any?> {
        val roleValue = ArrayList<Any?>()

        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            if ((entry.value as D0_2).e) {
                roleValue.add((entry.value as D0_2).a)
            }
        }

        return Collections.unmodifiableCollection(roleValue)
    }

    /**
     * Same walk as getActiveUseCases, but it collects each selected entry's b value.
     */
    fun getActiveUseCaseIds(): MutableCollection<Any?> {
        val roleValue = ArrayList<Any?>()

        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            if ((entry.value as D0_2).e) {
                roleValue.add((entry.value as D0_2).b)
            }
        }

        return Collections.unmodifiableCollection(roleValue)
    }

    /**
     * Returns long_value from the first row for the key. It returns null when there is no row or
     * the column is NULL.
     */
    fun getLongPreference(roleId: String): Long? {
        val selectString = QueryFactory.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        selectString.bindString(1, roleId)

        val database: Database = primary as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()

        val cursor: Cursor = DbQueries.query(database, selectString, false)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            selectString.release()
        }
    }

    /**
     * Inserts through the adapter in secondary inside a transaction. If insert throws,
     * setTransactionSuccessful is skipped, but endTransaction in finally still runs.
     */
    fun insertPreference(roleId: Preference) {
        val v1Value: Database = primary as WorkDatabase_Impl
        v1Value.assertNotSuspendingTransaction()

        v1Value.beginTransaction()
        try {
            (secondary as PreferenceInsertAdapter).insert(roleId)
            v1Value.setTransactionSuccessful()
        } finally {
            v1Value.endTransaction()
        }
    }

    /**
     * Kinds 3 and 25 print their slots; note that kind 25 keeps the end reason in secondary and
     * the state in primary. Other kinds use the default Any.toString.
     */
    override fun toString(): String = when (kind) {
        3 -> "OSOutcomeSource{directBody=${primary as BodyHolder?}, indirectBody=${secondary as BodyHolder?}}"
        25 -> "AnimationResult(endReason=${secondary as AnimationEndReason?}, endState=${primary as AnimationState<*, *>?})"
        else -> super.toString()
    }

    /**
     * Returns false for a name not in the map; otherwise returns the e value of the stored entry.
     */
    fun isUseCaseActive(componentName: String): Boolean {
        val attachInfos = secondary as LinkedHashMap<String, Any?>
        if (!attachInfos.containsKey(componentName)) {
            return false
        }
        return (attachInfos[componentName] as D0_2).e
    }

    /**
     * Under this instance's monitor, decrements the named lock's holder count; at zero, the entry
     * is removed from the map and offered back to the pool. The lock itself is unlocked after the
     * monitor is left. Example: a count of 2 becomes 1 and the entry stays; a count of 1 becomes 0
     * and the entry is removed and pooled.
     */
    fun releaseLock(componentName: String) {
        val lockEntry = synchronized(this) {
            val found = (primary as HashMap<String, Any?>)[componentName]
            // A name with no entry fails here with a NullPointerException carrying this message.
            Preconditions.checkNotNull(found, "Argument must not be null")
            val entry = found as WriteLock
            val held = entry.interestedThreads
            // A count below 1 means there is no matching acquire, and the release is rejected.
            if (held < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: $componentName, interestedThreads: ${entry.interestedThreads}",
                )
            }
            entry.interestedThreads = held - 1
            if (entry.interestedThreads == 0) {
                val removed = (primary as HashMap<String, Any?>).remove(componentName) as WriteLock
                // Throws if the map returned a different lock object than the one whose count was
                // just decremented.
                if (!removed.equals(entry)) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: $entry, but actually removed: $removed, safeKey: $componentName",
                    )
                }
                val lockPool = secondary as WriteLockPool
                // Pool access synchronises on the pool itself, separately from this instance's
                // monitor, and the pool keeps at most 10 entries.
                synchronized(lockPool.pool) {
                    // Keeps at most 10 locks for reuse.
                    if (lockPool.pool.size < 10) {
                        lockPool.pool.offer(removed)
                    }
                }
            }
            entry
        }
        lockEntry.lock.unlock()
    }

    /**
     * Removes and returns the token for id through the registry, under the shared monitor in
     * secondary.
     */
    fun getWorkSpec(id: GenerationalId): StartStopToken? {
        synchronized(secondary!!) {
            return (primary as TokenRegistry).remove(id)
        }
    }

    /**
     * Removes every token registered for the given string id through the registry and returns
     * them, under the shared monitor.
     */
    fun getAllByWorkSpecId(workSpecId: String): List<*> {
        synchronized(secondary!!) {
            return (primary as TokenRegistry).removeAll(workSpecId)
        }
    }

    /**
     * Returns what the registry's tokenFor gives for the id, under the shared monitor.
     */
    fun getWorkSpecByKey(identifier: GenerationalId): StartStopToken? {
        synchronized(secondary!!) {
            return (primary as TokenRegistry).tokenFor(identifier)
        }
    }

    /**
     * Does nothing for an id not already in the map. Otherwise it replaces the entry with a new
     * D0_2 built from the arguments, carrying over e and f from the old entry; the LinkedHashMap
     * keeps the key's original position.
     */
    fun updateUseCase(
        id: String,
        useCaseConfig: w0_2?,
        finalizedSize: F0_2?,
        streamSpec: l?,
        captureTypes: List<*>?,
    ) {
        val attachInfos = secondary as LinkedHashMap<String, Any?>
        if (!attachInfos.containsKey(id)) return

        val newInfo = D0_2(useCaseConfig, finalizedSize, streamSpec, captureTypes)
        val oldInfo = attachInfos[id] as D0_2

        newInfo.e = oldInfo.e
        newInfo.f = oldInfo.f
        attachInfos[id] = newInfo
    }

    /**
     * Note that secondary comes before primary in the parameter list.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Leaves secondary null.
     */
    constructor(primary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
    }

    /**
     * Sets the same slots as the three-argument constructor, but takes primary first.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 26, with the container in primary for getView and the image view in secondary.
     */
    constructor(container: FrameLayout, image: ImageView, layout: FrameLayout) {
        kind = 26
        primary = container
        secondary = image
    }

    /**
     * Kind 0; the insert adapter is created against the same database that insertPreference opens
     * the transaction on.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        primary = database
        secondary = PreferenceInsertAdapter(database, 1)
    }

    /**
     * kind chooses the slot contents. Kinds 4 and 24 get an operation-name map plus a one-element
     * config list, 5 a lock map and pool, 14 a list and an insertion-ordered set, 15 the cursor
     * and CSS parser for parseWebVtt, and 18 an empty reference and a counter. Every other kind
     * gets an output buffer with a data stream writing into it, as serializeEvent expects.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                val pairs = arrayOfNulls<Pair<String, Any?>>(4)
                val noAuthAttributes = AuthAttributes.instance
                // Each of the four operation names maps to a one-element list built from the same
                // noAuth id and the shared attribute instance.
                val list = Lists.of(org.slf4j.helpers.g_2.a("smithy.api#noAuth", noAuthAttributes))
                pairs[0] = Pair("GetCredentialsForIdentity", list)
                val list1 = Lists.of(org.slf4j.helpers.g_2.a("smithy.api#noAuth", noAuthAttributes))
                pairs[1] = Pair("GetId", list1)
                val list2 = Lists.of(org.slf4j.helpers.g_2.a("smithy.api#noAuth", noAuthAttributes))
                pairs[2] = Pair("GetOpenIdToken", list2)
                val list3 = Lists.of(org.slf4j.helpers.g_2.a("smithy.api#noAuth", noAuthAttributes))
                pairs[3] = Pair("UnlinkIdentity", list3)
                // requireNoNulls would throw on an unfilled slot; all four slots are filled above.
                primary = mapOf(*pairs.requireNoNulls())
                secondary = Lists.of(AuthConfig.create(false, null, null, null, 31))
            }

            5 -> {
                primary = HashMap<Any?, Any?>()
                secondary = WriteLockPool(0)
            }

            14 -> {
                primary = ArrayList<Any?>()
                secondary = LinkedHashSet<Any?>()
            }

            15 -> {
                primary = ByteCursor()
                secondary = CssParser()
            }

            18 -> {
                primary = AtomicReference<Any?>()
                secondary = StateCounter(0)
            }

            24 -> {
                val list = Lists.of(org.slf4j.helpers.g_2.a("smithy.api#noAuth", AuthAttributes.instance))
                primary = mapOf(Pair("GetRoleCredentials", list))
                secondary = Lists.of(AuthConfig.create(false, null, null, null, 31))
            }

            else -> {
                // 512 is only the initial capacity; the buffer grows as needed.
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
        }
    }

    /**
     * Kind 22: the attach map starts empty and keeps insertion order, and the camera id appears in
     * buildAttachState's message.
     */
    constructor(cameraId: String) {
        kind = 22
        secondary = LinkedHashMap<String, Any?>()
        primary = cameraId
    }

    /**
     * Kind 23: two suppliers for the same track type that differ in their second argument.
     * createCodec takes the adapter's thread from primary and the callback's thread from
     * secondary.
     */
    constructor(trackType: Int) {
        kind = 23
        val callbackThreads = ThreadSupplier(trackType, 0)
        val queueingThreads = ThreadSupplier(trackType, 1)
        primary = callbackThreads
        secondary = queueingThreads
    }

    /**
     * Kind 7: a fresh Object serves as the monitor for all the token-registry methods of this
     * class.
     */
    constructor(registry: TokenRegistry) {
        kind = 7
        primary = registry
        secondary = Any()
    }

    /**
     * Copies values element by element into primitive arrays. positions needs at least as many
     * elements as colors, and every element must be an Int or a Float respectively, or indexing or
     * the cast fails.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kind = 20
        val size = colors.size
        val encoderRotation = IntArray(size)
        val decoderRotation = FloatArray(size)
        primary = encoderRotation
        secondary = decoderRotation
        for (i in 0 until size) {
            encoderRotation[i] = colors[i] as Int
            decoderRotation[i] = positions[i] as Float
        }
    }

    /**
     * Two values, placed at positions 0 and 1.
     */
    constructor(roleId: Int, encoderRotation: Int) {
        kind = 20
        val value = encoderRotation
        this.primary = intArrayOf(roleId, value)
        this.secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three values, placed at positions 0, 0.5 and 1.
     */
    constructor(roleId: Int, encoderRotation: Int, decoderRotation: Int) {
        kind = 20
        primary = intArrayOf(roleId, encoderRotation, decoderRotation)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 8: the list is copied into an immutable list, but the int array is stored by reference,
     * so later changes the caller makes to it are visible here.
     */
    constructor(list: ImmutableList<Any>, values: IntArray) {
        kind = 8
        this.primary = ImmutableList.copyOf(list)
        this.secondary = values
    }
}
