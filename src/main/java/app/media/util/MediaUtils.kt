/*
 * Gathers unrelated static helpers in the companion of an abstract class whose toString switches
 * on an integer kind. The helpers cover bit packing, HTTP status categories, hit tests, XML and
 * INI-style config parsing, duration and sample-time arithmetic, Compose string lookup, media
 * session tokens in Bundles, binary mesh decoding, subtitle span cleanup, and adapter wrapping.
 * The helpers share no state, so they can be called in any order. Two helpers need to be used as a
 * pair: writeSessionToken nests the token in a Bundle in the exact layout that readSessionToken
 * unpacks.
 */
package app.media.util

import adapters.RawInputAdapter
import adapters.RawOutputAdapter
import adapters.SdkInputAdapter
import adapters.SdkOutputAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import configparse.ConfigSectionType
import configparse.FileType
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import checks.Checks
import reflect.names.ClassNames
import configparse.ConfigEntry
import configparse.ConfigLine
import configparse.ConfigToken
import app.ui.readmore.Continuation2
import configparse.NestedEntry
import configparse.ParsedSection
import configparse.PropertyToken
import configparse.SectionToken
import configparse.SubPropertyToken
import configparse.TextEntry
import encoding.Encodable
import encoding.Encoding
import encoding.PercentEncoding
import errors.DeserializationErrors
import geometry.Box
import geometry.Radius
import hosts.AddressHost
import hosts.DomainHost
import hosts.HostName
import hosts.Ipv6Address
import http.StatusCode
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater
import kotlin.math.max
import logging.Logger
import logging.warn
import mediaio.BitReader
import mediaio.ByteReader
import mediaio.Compression
import org.koin.androidx.scope.ScopeFragment
import projection.MeshPart
import rawio.RawInput
import rawio.RawOutput
import sdkio.SdkInput
import sdkio.SdkOutput
import spherical.MeshData
import stsbuilders.AssumedUserBuilder
import stsmodels.AssumedUser
import subtitles.CueBuilder
import support.Identifiers
import support.Radii
import ui.ResourceHelper
import xmlreader.XmlTagReader
import xmlvalues.XmlValues

/**
 * Subclasses supply describe(); the constructor only stores kind, which toString later reads.
 */
abstract class MediaUtils
constructor(@JvmField val kind: Int) {
    override fun toString(): String {
        // Only kind 6 routes to describe(); every other value falls back to the default Object
        // representation.
        when (kind) {
            6 -> {
                return this.describe()
            }
            else -> return super.toString()
        }
    }

    abstract fun describe(): String

    companion object Companion {
        /**
         * Packs a float into the top 32 bits and a boolean into the lowest bit of a 64-bit integer.
         */
        @JvmStatic
        fun packFloatAndFlag(value: Float, flag: Boolean): Long {
            // Float bits fill bits 32 to 63 and the flag occupies bit 0. For example, 1.0f with
            // flag true gives 0x3F80000000000001L; the lower 31 bits above the flag always stay
            // zero.
            return (java.lang.Float.floatToIntBits(value).toLong() shl 32) or
                    ((if (flag) 1L else 0L) and 0xffffffffL)
        }

        /**
         * Returns the name of the given section's type.
         */
        @JvmStatic
        fun sectionName(s: SectionToken): String = when (s.sectionType) {
            ConfigSectionType.PROFILE -> "profile"
            ConfigSectionType.SSO_SESSION -> "sso-session"
            ConfigSectionType.SERVICES -> "services"
            ConfigSectionType.UNKNOWN -> "unknown section"
        }

        /**
         * Identify the HTTP status code category.
         */
        @JvmStatic
        val StatusCode.category: HttpStatusCode.Category
            get() = HttpStatusCode.Category.values().firstOrNull { it.contains(this.value) } ?: error("Invalid HTTP code $value")

        /**
         * Checks whether the point lies within the box, edges included.
         */
        @JvmStatic
        fun containsInclusive(box: Box, x: Float, y: Float): Boolean {
            // Assumes top is not greater than bottom. With left 0 and right 10, x = 10 still
            // counts as inside because both comparisons are inclusive.
            return x <= box.right && box.left <= x && y <= box.bottom && box.top <= y
        }

        /**
         * Reads child tags until nextTag returns null and fills only AssumedRoleId and Arn; any
         * other tag is ignored. Fields that never appear end up as empty strings, not null.
         */
        @JvmStatic
        fun parseAssumeRoleResponse(reader: XmlTagReader): AssumedUser {
            val builder = AssumedUserBuilder()
            while (true) {
                val child = reader.nextTag() ?: break
                when (child.tagName()) {
                    "AssumedRoleId" -> {
                        // A text-read failure is replaced by the result of
                        // DeserializationErrors.failure, which carries the expected type, so
                        // getOrThrow surfaces that wrapped error instead of the raw one.
                        var result = runCatching { XmlValues.readText(child) }
                        val error = result.exceptionOrNull()
                        if (error != null) {
                            result = DeserializationErrors.failure("expected (string: `com.amazonaws.sts#assumedRoleIdType`)", error)
                        }
                        builder.assumedRoleId = result.getOrThrow()
                    }
                    "Arn" -> {
                        var result = runCatching { XmlValues.readText(child) }
                        val error = result.exceptionOrNull()
                        if (error != null) {
                            result = DeserializationErrors.failure("expected (string: `com.amazonaws.sts#arnType`)", error)
                        }
                        builder.arn = result.getOrThrow()
                    }
                    else -> { /* skip to the next deserialization point */ }
                }
                // Dropping every child, handled or not, moves the reader past its remaining
                // content so the next nextTag call starts at a sibling.
                child.drop()
            }
            // These defaults run after the loop, so a value that was actually parsed is never
            // overwritten.
            if (builder.arn == null) builder.arn = ""
            if (builder.assumedRoleId == null) builder.assumedRoleId = ""

            return AssumedUser(builder)
        }

        /**
         * The encoded form is computed once here, so the Encodable keeps both the decoded and
         * encoded strings together with the Encoding used.
         */
        @JvmStatic
        fun fromDecoded(t: Encoding, decoded: String): Encodable {
            return Encodable(decoded, t.encode(decoded), t)
        }

        /**
         * The reverse of fromDecoded: this receiver decodes the given string, and the encoded
         * input is stored as it is.
         */
        @JvmStatic
        fun Encoding.fromEncoded(encoded: String): Encodable {
            return Encodable(decode(encoded), encoded, this)
        }

        /**
         * Converts a duration in milliseconds to a formatted string (e.g., "01:23" or "01:23:45")
         * @param durationMs the duration in milliseconds
         * @return a formatted time string in the appropriate format based on the duration length
         */
        @JvmStatic
        fun formatDuration(durationMs: Long): String {
            var ms = durationMs
            // Negative durations are formatted as their magnitude, so -83000 ms and 83000 ms both
            // give "01:23".
            if (ms < 0) {
                ms = kotlin.math.abs(ms)
            }

            return try {
                // Hours are shown only when non-zero. For 3723000 ms: hours 1, minutes 62 - 60 =
                // 2, seconds 3723 - 3720 = 3, giving "01:02:03". Hours are not wrapped, so 100
                // hours prints as "100:00:00". Any exception during formatting yields "00:00".
                if (TimeUnit.MILLISECONDS.toHours(ms) > 0) {
                    String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(ms),
                        TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ms)),
                        TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms))
                    )
                } else {
                    String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ms)),
                        TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms))
                    )
                }
            } catch (e: Exception) {
                "00:00"
            }
        }

        /**
         * Converts a sample count to nanoseconds at the given rate; a rate of zero or less fails
         * the argument check.
         */
        @JvmStatic
        fun sampleCountToNanos(sampleRate: Int, sampleCount: Long): Long {
            val rate = sampleRate.toLong()
            Checks.checkArgument(rate > 0L, "sampleRate must be greater than 0.")
            // Multiplying before dividing keeps sub-second precision: 48000 samples at 48000 Hz
            // gives 1000000000. The product overflows Long once sampleCount exceeds about 9.2
            // billion.
            return TimeUnit.SECONDS.toNanos(1L) * sampleCount / rate
        }

        @JvmStatic
        fun fragmentTag(fragment: ScopeFragment): String {
            // The hash code is written in decimal by the string template, unlike the hexadecimal
            // form Object.toString uses.
            return "${ClassNames.classNameOf(fragment::class)}@${fragment.hashCode()}"
        }

        /**
         * Maps configFlags values 0 to 6 onto string resources through ResourceHelper.isSame. The
         * first matching branch wins, and anything else gives an empty string.
         */
        @Composable
        @JvmStatic
        fun getLabelString(configFlags: Int): String {
            // Reading the configuration makes this recompose when it changes.
            LocalConfiguration.current
            // Resources are taken from the composition's current context, so the lookup follows
            // that context's locale.
            val resources: Resources = LocalContext.current.resources
            return when {
                ResourceHelper.isSame(configFlags, 0) -> resources.getString(2132018159)
                ResourceHelper.isSame(configFlags, 1) -> resources.getString(2132017431)
                ResourceHelper.isSame(configFlags, 2) -> resources.getString(2132017432)
                ResourceHelper.isSame(configFlags, 3) -> resources.getString(2132017509)
                ResourceHelper.isSame(configFlags, 4) -> resources.getString(2132017570)
                ResourceHelper.isSame(configFlags, 5) -> resources.getString(2132018316)
                ResourceHelper.isSame(configFlags, 6) -> resources.getString(2132018315)
                else -> ""
            }
        }

        /**
         * Unpacks the layout written by writeSessionToken: an outer Bundle under the session token
         * key holds an inner Bundle whose entry "a" is a ParcelImpl. Returns null when the outer
         * entry is missing.
         */
        @JvmStatic
        fun readSessionToken(extras: Bundle): VersionedParcelable? {
            return try {
                val bundle = extras.getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
                    ?: return null
                // The inner bundle needs this class loader set before getParcelable, so that
                // ParcelImpl can be unmarshalled.
                bundle.classLoader = MediaUtils::class.java.classLoader
                val parcelable = bundle.getParcelable<Parcelable>("a")
                // IllegalArgumentException is a RuntimeException, so a wrong parcel type is caught
                // below and also becomes null.
                if (parcelable !is ParcelImpl) {
                    throw IllegalArgumentException("Invalid parcel")
                }
                parcelable.getVersionedParcel<VersionedParcelable>()
            } catch (e: RuntimeException) {
                // Bundle.getParcelable() can throw RuntimeException if unmarshalling a Parcelable
                // throws exception.
                null
            }
        }

        /**
         * True only when the code's value lies in the SUCCESS category range, the same range check
         * that category uses.
         */
        @JvmStatic
        fun StatusCode.isSuccessful(): Boolean {
            return HttpStatusCode.Category.SUCCESS.contains(this.value)
        }

        /**
         * Parses INI-style text in three stages: it tokenizes lines, builds per-section property
         * maps, then groups sections by type and name. Problems with individual lines are logged
         * as warnings and skipped rather than thrown.
         */
        @JvmStatic
        fun parseConfigSections(
            logger: Logger,
            type: FileType,
            content: String?,
        ): Map<ConfigSectionType, Map<String, ParsedSection>> {
            // Null, empty or whitespace-only content yields an empty map without calling the
            // logger or the tokenizer.
            if (content == null || content.isBlank()) {
                return emptyMap()
            }
            // The section and property last seen are passed to tokenOf, so it can classify a line
            // by context, such as a continuation or sub-property line belonging to the current
            // property.
            val tokens = buildList<Pair<ConfigLine, ConfigToken>> {
                var section: SectionToken? = null
                var property: PropertyToken? = null
                // Line numbers are assigned before filtering, so warnings report 1-based positions
                // in the original text, with blank and comment lines counted.
                content
                    .lines()
                    .mapIndexed { index, text -> ConfigLine(index + 1, text) }
                    .filter { line ->
                        if (line.text.isBlank()) {
                            false
                        } else {
                            val trimmed = line.text.trim()
                            // A comment is any line whose trimmed text begins with # or ;,
                            // including indented ones.
                            !trimmed.startsWith("#") && !trimmed.startsWith(";")
                        }
                    }
                    .forEach { line ->
                        val token = type.tokenOf(line, section, property)
                        // A new section clears the tracked property, so tokenOf never links a
                        // continuation line to a property from a previous section.
                        if (token is SectionToken) {
                            section = token
                            property = null
                        } else if (token is PropertyToken) {
                            property = token
                        }
                        add(Pair(line, token))
                    }
            }

            // Keys are SectionToken instances, and each section keeps its properties in insertion
            // order through LinkedHashMap.
            val sections = buildMap<SectionToken, MutableMap<String, ConfigEntry>> {
                var currentSection: SectionToken? = null
                var currentProperty: PropertyToken? = null
                var subProperties: MutableMap<String, String>? = null
                for ((line, token) in tokens) {
                    when (token) {
                        is SectionToken -> {
                            currentSection = token
                            // A repeated header for an existing section reuses its map, so
                            // properties from both blocks accumulate there. An invalid section
                            // gets no map at all.
                            if (!containsKey(token)) {
                                if (!token.isValid) {
                                    logger.warn(null) { "Ignoring invalid section on line ${line.number}" }
                                } else {
                                    put(token, LinkedHashMap())
                                }
                            }
                            currentProperty = null
                        }
                        is PropertyToken -> {
                            // A property must follow some section header; if none came earlier,
                            // this cast throws.
                            val section = currentSection as SectionToken
                            currentProperty = token
                            // currentProperty is set before this check, so continuation lines that
                            // follow a rejected property still refer to it.
                            if (!Identifiers.isValid(token.key)) {
                                logger.warn(null) { "Ignoring invalid property name on line ${line.number}" }
                                continue
                            }
                            // Properties under an invalid section have no map to go into, so they
                            // are dropped here with a warning.
                            if (!section.isValid) {
                                logger.warn(null) {
                                    "Ignoring property on line ${line.number} in invalid section ${currentSection?.name}"
                                }
                                continue
                            }
                            val properties = get(section)!!
                            val key = token.key
                            // A repeated key logs warnings and then replaces the earlier value, so
                            // the last occurrence wins.
                            if (properties.containsKey(key)) {
                                logger.warn(null) {
                                    "Duplicate property ${token.key} in section ${currentSection?.name} on line ${line.number}"
                                }
                            }
                            if (properties.containsKey(key)) {
                                logger.warn(null) { "Overwriting property ${token.key} on line ${line.number}" }
                            }
                            // A fresh TextEntry replaces any NestedEntry that the same key held
                            // earlier.
                            properties[key] = TextEntry(token.value)
                        }
                        is Continuation2 -> {
                            // Requires an earlier section and property and an existing TextEntry
                            // for that property; otherwise the casts or the null assertion throw.
                            val section = currentSection as SectionToken
                            val property = currentProperty as PropertyToken
                            val properties = get(section)!!
                            val key = property.key
                            val existing = properties[key] as TextEntry
                            // Continuation text is joined with a newline: the value "a" followed
                            // by a continuation "b" becomes "a\nb".
                            properties[key] = TextEntry(existing.value + "\n" + token.value)
                        }
                        is SubPropertyToken -> {
                            // Sub-properties attach to the property most recently seen in the
                            // current section.
                            val section = currentSection as SectionToken
                            val property = currentProperty as PropertyToken
                            if (!Identifiers.isValid(token.key)) {
                                logger.warn(null) { "Ignoring invalid sub-property name on line ${line.number}" }
                                continue
                            }
                            val properties = get(section)!!
                            val key = property.key
                            val existing = properties[key]
                            // The first sub-property turns a TextEntry into a NestedEntry backed
                            // by a new map. Later sub-properties see a NestedEntry here and keep
                            // filling that same map through subProperties.
                            if (existing is TextEntry) {
                                if (existing.value.length > 0) {
                                    logger.warn(null) {
                                        "Replacing value of ${property.key} with sub-properties on line ${line.number}"
                                    }
                                }
                                // A non-empty plain value is discarded at this point, and the
                                // warning above reports that loss.
                                subProperties = LinkedHashMap()
                                properties[key] = NestedEntry(subProperties)
                            }
                            // A repeated sub-property key keeps only its last value.
                            subProperties!![token.key] = token.value
                        }
                    }
                }
            }

            // A section without prefix is dropped when a prefixed one with the same name and type exists.
            val kept = sections.filter { (section, _) ->
                section.hasPrefix || sections.keys.none { other ->
                    other.hasPrefix && other.name == section.name && other.sectionType == section.sectionType
                }
            }
            // Each surviving section becomes a ParsedSection that keeps its name, property map and
            // type.
            val parsed = kept.map { (section, properties) ->
                ParsedSection(section.name, properties, section.sectionType)
            }

            // Keys follow the declaration order of ConfigSectionType values, and types with no
            // sections are left out.
            val result = LinkedHashMap<ConfigSectionType, Map<String, ParsedSection>>()
            for (sectionType in ConfigSectionType.values()) {
                val byName = buildMap<String, ParsedSection> {
                    for (section in parsed.filter { it.sectionType == sectionType }) {
                        // Sections that share a name within one type are merged in order, so a
                        // later section's keys override an earlier one's.
                        val merged = (get(section.name)?.properties ?: emptyMap()) + section.properties
                        put(section.name, ParsedSection(section.name, merged, section.sectionType))
                    }
                }
                if (byName.isNotEmpty()) {
                    result[sectionType] = byName
                }
            }
            return result
        }

        /**
         * Parses the meshes of a projection box.
         *
         * @param source The source from which to read.
         * @return a list of [MeshData], or `null` if the data is malformed.
         */
        @JvmStatic
        fun parseChunks(source: ByteReader): ArrayList<MeshData>? {
            // A non-zero first byte makes the whole box unreadable, and parsing stops with null.
            if (source.readUnsignedByte() != 0) {
                return null
            }

            // Seven bytes are skipped after the leading byte, and then the 32-bit encoding tag is
            // read.
            source.skipBytes(7)
            val encoding = source.readInt()

            var buffer = source

            if (encoding == 0x64666c38) { // "dfl8"
                buffer = ByteReader()
                // true selects raw deflate without a zlib header; end() in the finally block
                // releases the inflater's native memory even when inflation fails.
                val inflater = Inflater(true)
                try {
                    if (!Compression.inflate(source, buffer, inflater)) {
                        return null
                    }
                } finally {
                    inflater.end()
                }
            } else if (encoding != 0x72617720) { // "raw "
                return null
            }

            val chunks = ArrayList<MeshData>()
            // Chunk offsets are measured within buffer, which is either the inflated copy or the
            // original source.
            var chunkStart = buffer.position
            val dataEnd = buffer.limit()
            while (chunkStart < dataEnd) {
                // The size field counts from the chunk's own start, size field included. For
                // example, a chunk at 8 with size 20 ends at 28.
                val chunkEnd = buffer.readInt() + chunkStart

                // A size of zero or less, or a size that runs past the data, rejects the whole box
                // instead of skipping the chunk.
                if (chunkEnd <= chunkStart || chunkEnd > dataEnd) {
                    return null
                }

                // Chunks of other types are not read; the setPosition(chunkEnd) call below steps
                // over them.
                if (buffer.readInt() == 0x6d657368) { // "mesh"
                    val mesh: MeshData? = run parse@{
                        val coordinateCount = buffer.readInt()
                        // These caps bound array allocation from untrusted counts before the
                        // arrays are made.
                        if (coordinateCount > 10000) {
                            return@parse null
                        }
                        val coordinates = FloatArray(coordinateCount) { java.lang.Float.intBitsToFloat(buffer.readInt()) }
                        val vertexCount = buffer.readInt()
                        if (vertexCount > 32000) {
                            return@parse null
                        }
                        val log2 = Math.log(2.0)
                        // Each index uses ceil(log2(2 * count)) bits, one bit more than the count
                        // needs, to hold the zigzag sign. For 100 coordinates, log2(200) is about
                        // 7.64, so 8 bits are used.
                        val coordinateIndexBits = Math.ceil(Math.log(coordinateCount * 2.0) / log2).toInt()
                        val data = buffer.data
                        // The bit reader works on the backing array from buffer's current byte
                        // offset. buffer's own position does not advance through this data, so
                        // only the final setPosition(chunkEnd) moves it on.
                        val bits = BitReader(data, data.size)
                        bits.setPosition(buffer.position * 8) // bytes->bits
                        val vertices = FloatArray(vertexCount * 5)
                        // Each of the five components keeps its own delta chain, so component k of
                        // a vertex is coded relative to component k of the vertex before it.
                        val previousIndices = IntArray(5)
                        var vertexIndex = 0
                        for (vertex in 0 until vertexCount) {
                            for (component in 0 until 5) {
                                val previous = previousIndices[component]
                                val encoded = bits.readBits(coordinateIndexBits)
                                // Zigzag-decoded delta to the previous index
                                val index = ((encoded shr 1) xor -(encoded and 1)) + previous
                                // Zigzag mapping: encoded 4 gives +2, encoded 3 gives -2, and
                                // encoded 1 gives -1. The result must land inside the coordinate
                                // table.
                                if (index >= coordinateCount || index < 0) {
                                    return@parse null
                                }
                                vertices[vertexIndex] = coordinates[index]
                                previousIndices[component] = index
                                vertexIndex++
                            }
                        }

                        // Round to byte boundary
                        bits.setPosition((bits.getPosition() + 7) and 7.inv())
                        // Part data starts at the next whole byte: bit position 13 rounds up to
                        // 16.
                        val partCount = bits.readBits(32)
                        // Each part header takes at least 48 bits of the remaining data.
                        if (partCount < 0 || partCount.toLong() * 48 > dataEnd.toLong() * 8 - bits.getPosition()) {
                            return@parse null
                        }
                        val parts = arrayOfNulls<MeshPart>(partCount)
                        for (part in 0 until partCount) {
                            val textureId = bits.readBits(8)
                            val mode = bits.readBits(8)
                            val indexCount = bits.readBits(32)
                            if (indexCount > 128000) {
                                return@parse null
                            }
                            // Per-part indices use the same zigzag delta scheme, sized from
                            // vertexCount, and start again from 0 in every part.
                            val vertexIndexBits = Math.ceil(Math.log(vertexCount * 2.0) / log2).toInt()
                            val positions = FloatArray(indexCount * 3)
                            val textureCoords = FloatArray(indexCount * 2)
                            var index = 0
                            for (i in 0 until indexCount) {
                                val encoded = bits.readBits(vertexIndexBits)
                                index = ((encoded shr 1) xor -(encoded and 1)) + index
                                if (index < 0 || index >= vertexCount) {
                                    return@parse null
                                }
                                // Vertex components 0 to 2 become positions and components 3 and 4
                                // become texture coordinates, so each index fills one triplet and
                                // one pair.
                                val positionOffset = i * 3
                                val vertexOffset = index * 5
                                positions[positionOffset] = vertices[vertexOffset]
                                positions[positionOffset + 1] = vertices[vertexOffset + 1]
                                positions[positionOffset + 2] = vertices[vertexOffset + 2]
                                val textureOffset = i * 2
                                textureCoords[textureOffset] = vertices[vertexOffset + 3]
                                textureCoords[textureOffset + 1] = vertices[vertexOffset + 4]
                            }
                            parts[part] = MeshPart(textureId, mode, positions, textureCoords)
                        }
                        MeshData(parts)
                    }
                    // One malformed mesh discards every chunk parsed so far and makes the whole
                    // result null.
                    if (mesh == null) {
                        return null
                    }
                    chunks.add(mesh)
                }
                // This seek also skips any bytes inside the chunk that parsing did not read.
                buffer.setPosition(chunkEnd)
                chunkStart = chunkEnd
            }

            // An empty list means the data was well formed but held no mesh chunks.
            return chunks
        }

        /**
         * Puts a [VersionedParcelable] into a [Bundle]
         * See also [readSessionToken]
         */
        @JvmStatic
        fun writeSessionToken(bundle: Bundle, token: VersionedParcelable?) {
            // A null token leaves the bundle untouched, so readSessionToken then finds no entry
            // and returns null.
            if (token == null) {
                return
            }
            // The inner Bundle layout, entry "a" holding a ParcelImpl, is exactly what
            // readSessionToken expects.
            val extras = Bundle()
            extras.putParcelable("a", ParcelImpl(token))
            bundle.putParcelable("android.support.v4.media.session.SESSION_TOKEN2", extras)
        }

        /**
         * Clears both the cue-level text size and any size spans embedded in the text, leaving
         * other spans in place.
         */
        @JvmStatic
        fun clearSizeSpans(cue: CueBuilder) {
            // Unset the cue's text size
            cue.textSize = -Float.MAX_VALUE
            cue.textSizeType = Int.MIN_VALUE
            val text = cue.text

            // Text without spans, such as a plain String, has no sizes to remove once the
            // cue-level size is reset.
            if (text !is Spanned) {
                return
            }
            // Read-only Spanned text is copied into a SpannableString and stored back on the cue,
            // because spans can only be removed from a Spannable.
            if (text !is Spannable) {
                cue.text = SpannableString.valueOf(text)
            }
            val spannable = cue.text!! as Spannable
            // Every span over the full length is fetched, and only absolute and relative size
            // spans are removed; styling such as color stays.
            val spans = spannable.getSpans(0, spannable.length, Any::class.java)
            for (span in spans) {
                if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                    spannable.removeSpan(span)
                }
            }
        }

        /**
         * Returns true only when the media output panel intent was started.
         */
        @JvmStatic
        fun openMediaOutputSettings(context: Context): Boolean {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The package
            // extra names the calling app to the panel.
            val panelIntent = Intent()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction("com.android.settings.panel.action.MEDIA_OUTPUT")
                .putExtra("com.android.settings.panel.extra.PACKAGE_NAME", context.packageName)
            val packageManager = context.packageManager
            // Each resolving activity is checked; entries without activity or application info are
            // skipped.
            val resolveInfos = packageManager.queryIntentActivities(panelIntent, 0)
            for (resolveInfo in resolveInfos) {
                val activityInfo = resolveInfo.activityInfo
                if (activityInfo != null) {
                    val applicationInfo = activityInfo.applicationInfo
                    if (applicationInfo == null) {
                        continue
                    }
                    val flags = applicationInfo.flags
                    // The intent is launched only if a system app or an updated system app can
                    // handle it. If none can, the method returns false without starting anything.
                    if (flags and (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP or ApplicationInfo.FLAG_SYSTEM) != 0) {
                        // The implicit intent is started, so the system still chooses which
                        // matching activity handles it.
                        context.startActivity(panelIntent)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Shrinks both corner radii by the shadow size and clamps each at zero: x 8, y 4 and
         * shadow 5 give x 3, y 0.
         */
        @JvmStatic
        fun insetOffset(cornerRadius: Long, shadowSize: Float): Long {
            return Radii.create(
                max(0f, Radius.x(cornerRadius) - shadowSize),
                max(0f, Radius.y(cornerRadius) - shadowSize),
            )
        }

        /** Converts a [Long] [bytes] to [Long] frames. */
        @JvmStatic
        fun bytesToFrames(bytesPerFrame: Int, bytes: Long): Long {
            // A frame size of zero or less fails the argument check before any division happens.
            val frameSize = bytesPerFrame.toLong()
            Checks.checkArgument(frameSize > 0L, "bytesPerFrame must be greater than 0.")
            // Integer division drops partial frames: 1003 bytes at 4 bytes per frame gives 250.
            return bytes / frameSize
        }

        /**
         * An input that is already a RawInputAdapter is unwrapped, so converting back and forth
         * never stacks wrappers.
         */
        @JvmStatic
        fun SdkInput.toPublisher(): RawInput = if (this is RawInputAdapter) delegate else SdkInputAdapter(this)

        /**
         * Mirrors toPublisher: an SdkOutputAdapter is unwrapped to its delegate, and anything else
         * gets a new RawOutputAdapter.
         */
        @JvmStatic
        fun RawOutput.toStream(): SdkOutput = if (this is SdkOutputAdapter) delegate else RawOutputAdapter(this)

        /**
         * The when covers AddressHost and DomainHost with no else branch, and domain names are
         * returned unchanged.
         */
        @JvmStatic
        fun HostName.toDisplayString(): String = when (this) {
            is AddressHost -> address.let {
                // IPv6 text is percent-encoded for the host context and bracketed, as URI host
                // syntax requires; other addresses use their plain toString form.
                when (it) {
                    is Ipv6Address -> "[" + PercentEncoding.Host.encode(it.toString()) + "]"
                    else -> it.toString()
                }
            }
            is DomainHost -> name
        }
    }
}
