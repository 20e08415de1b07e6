/*
 * Collects unrelated static helpers in a companion object, plus a few open instance methods that
 * change a View's alpha and visibility bits. The helpers check and parse text such as hex groups,
 * host labels and IPv4/IPv6 addresses, build signing options, convert between epoch milliseconds
 * and instants, slice text around a selection, align integers to a step and read packet
 * timestamps. Some helpers call each other: `createOptions` hands its builder to
 * `populateOptions`, and `parseIpv6Address` uses `isHexGroup` and `parseIpv4Address`. The instance
 * methods share state in the companion fields. One cached reflective field backs the
 * visibility-flag writes, and one capability flag, cleared on the first `NoSuchMethodError`, sends
 * every later alpha call on any instance to plain `alpha`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.util

import androidx.media3.common.C
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.EdgeEffect
import androidx.compose.ui.node.LayoutNode as i_2
import androidx.compose.ui.text.input.TextFieldValue
import analytics.AnalyticsEndpointInput
import attributes.AuthSchemeOptionsBuilder
import attributes.NoAuthScheme
import auth.SigningOption
import aws.smithy.kotlin.runtime.serde.DeserializationException
import calls.Caller
import chars.CharacterCodeDetector
import descriptors.TypeParameter
import edge.EdgeEffectApi21
import edge.EdgeEffectApi31
import extractor.PacketReader
import flags.FlagEntry
import java.lang.reflect.Field
import java.time.Instant
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import signature.JvmSignature as MediaUtils
import member.SignatureKey
import mode.CustomMode
import mode.EmptyMode
import mode.Mode
import mode.OffMode
import net.Ipv4Address
import net.Ipv6Address
import serde.FieldDescriptor
import serde.Serializer
import serde.StringKind
import serde.StructDescriptor
import signature.FieldSignature
import signature.MethodSignature
import signing.DefaultsSetting
import signing.SigV4aSettings
import traits.SerialName
import types.TypeUsageAttributes
import xml.JsonReader

abstract class ViewUtils {

    companion object {
        /**
         * Set to true once a lookup of the flags field has finished, whether it found the field or
         * caught `NoSuchFieldException`, so later calls skip the reflective lookup.
         */
        @JvmField
        var viewFlagsFetched = false

        /**
         * Stays null when the field could not be found, and `setViewVisibilityFlags` then does
         * nothing.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Starts true and is cleared the first time `transitionAlpha` throws `NoSuchMethodError`.
         * It lives in the companion, so one failure switches every instance to plain `alpha`.
         */
        @JvmField
        var transitionAlphaSupported = true

        @JvmStatic
        fun Map<String, FlagEntry?>.filterKeysByPredicate(predicate: (String) -> Boolean): ArrayList<String> {
            // Drops null entries and entries that are disabled or hidden, then applies the
            // predicate to the remaining keys. A non-null entry must have a non-null `disabled`,
            // because the `!!` throws otherwise.
            return filterValues { it != null && !it.disabled!! && !it.hidden }.keys.filterTo(ArrayList(), predicate)
        }

        /**
         * Accepts one to four hex digits in either case, so "0db8" passes while "" and "12345"
         * fail. `parseIpv6Address` uses it to check each group.
         */
        @JvmStatic
        fun String.isHexGroup(): Boolean =
            this.length in 1..4 && this.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }

        /**
         * Returns true for an empty string and false as soon as any character is reported as
         * forbidden.
         */
        @JvmStatic
        fun String.containsNoInvalidChars(): Boolean =
            this.none { ch -> CharacterCodeDetector.isForbidden(ch) }

        /**
         * Length must be 1 to 63, the first character must be a letter or digit, and the rest may
         * also contain hyphens. For example "my-host" passes and "-a" fails. `isLetterOrDigit`
         * follows Unicode, so non-ASCII letters also pass.
         */
        @JvmStatic
        fun String.isValidHostLabel(): Boolean =
            this.length in 1..63 && this.first().isLetterOrDigit() && this.drop(1)
                .all { it.isLetterOrDigit() || it == '-' }

        @JvmStatic
        fun createOptions(
            useDefaults: Boolean = false,
            region: String? = null,
            irsa: String? = null,
            aIRSA: Boolean? = null,
            requiredId: Boolean? = null,
        ): SigningOption {
            // Only a call where every argument is left at its default gets `NoAuthScheme`. Passing
            // any argument, even a blank `irsa`, takes the attribute path, which can produce an
            // empty attribute set.
            val options = if (!useDefaults && region == null && irsa == null && aIRSA == null && requiredId == null) {
                NoAuthScheme
            } else {
                aws.smithy.kotlin.runtime.collections.mutableAttributes().apply {
                    // `irsa` is stored only when it is not blank. `populateOptions` then adds the
                    // remaining settings to the same builder.
                    irsa?.takeIf { it.isNotBlank() }?.let { set(SigV4aSettings.irsa, it) }
                    populateOptions(this, useDefaults, region, aIRSA, requiredId)
                }
            }
            return aws.smithy.kotlin.runtime.auth.AuthOption(aws.smithy.kotlin.runtime.auth.AuthSchemeId(""), options)
        }

        @JvmStatic
        fun toEpochMillis(timestamp: aws.smithy.kotlin.runtime.time.Instant): Long {
            val instant: Instant = timestamp.value
            // Sub-millisecond precision is cut off, so 1.0025 s gives 1002. Pre-epoch values still
            // work because the nanosecond part counts forward: -0.5 s is epochSecond -1 with nano
            // 500,000,000, which gives -1000 + 500 = -500.
            return instant.epochSecond * 1_000 + instant.nano / 1_000_000
        }

        @JvmStatic
        fun firstSplitPart(input: String, delim: String): String = input.split(delim, limit = 2)[0]

        @JvmStatic
        fun millisBetween(start: aws.smithy.kotlin.runtime.time.Instant, end: aws.smithy.kotlin.runtime.time.Instant): Duration {
            // Each instant is truncated to milliseconds before the subtraction. The result is
            // negative when `end` is earlier than `start`.
            return (toEpochMillis(end) - toEpochMillis(start)).toDuration(DurationUnit.MILLISECONDS)
        }

        @JvmStatic
        fun fromEpochMillis(millis: Long): aws.smithy.kotlin.runtime.time.Instant {
            // Division truncates toward zero, so for negative input the remainder is negative. For
            // example -1500 gives epochSeconds -1 and nano -500,000,000.
            val epochSeconds = millis / 1_000
            val nano = ((millis - (epochSeconds * 1_000)) * 1_000_000).toInt()
            return aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(epochSeconds, nano)
        }

        @JvmStatic
        fun parseIpv4Address(text: String): Ipv4Address? {
            val split = text.split('.')
            return when (split.size) {
                4 -> {
                    val dd = split.map { it.toIntOrNull() ?: -1 }
                    if (!dd.all { it in 0..255 }) return null
                    // Values above 127 keep their bit pattern as signed bytes, so 200 is stored as
                    // -56.
                    Ipv4Address(split.map { it.toUByte().toByte() }.toByteArray())
                }

                else -> null
            }
        }

        @JvmStatic
        fun parseIpv6Address(text: String): Ipv6Address? {
            // '%' separates an optional zone. More than one '%', or an empty zone after it, gives
            // null.
            val split = text.split('%')

            if (split.size > 2) return null
            if (split.size == 2) {
                val zone = split[1]
                if (zone.isEmpty()) return null
                if (zone.contains('%')) return null
            }

            val zone = if (split.size == 2) split[1] else null
            val addressText = split[0]

            // More than one "::" gives null. With none, the address is simply split on ':'.
            val parts = addressText.split("::")
            val parsed: List<String>? = when {
                parts.size > 2 -> null
                parts.size == 1 -> parts[0].split(":")
                else -> {
                    // A leading or trailing "::" leaves an empty side. For example "::1" gives an
                    // empty left side and a right side of ["1"].
                    val left = if (parts[0] == "") listOf() else parts[0].split(':')
                    val right = if (parts[1] == "") listOf() else parts[1].split(':')

                    // When "::" is present, eight explicit groups are rejected, so "::" must stand
                    // for at least one zero group.
                    if (left.size + right.size == 8) {
                        null
                    } else {
                        // an embedded IPv4 tail takes the place of two groups
                        val skipped = right.lastOrNull()?.contains('.') == true
                        val skippedGroups = 8 - left.size - right.size - if (skipped) 1 else 0
                        buildList {
                            addAll(left);
                            repeat(skippedGroups) { add("0") };
                            addAll(right)
                        }
                    }
                }
            }

            if (parsed == null) return null
            // Seven entries are valid only with an IPv4 tail, and fewer can never be valid.
            if (parsed.size < 7) return null

            if (!parsed.take(6).all { it.isHexGroup() }) return null

            // With seven entries, the first six must equal 0:0:0:0:0:ffff. The result places 0xff
            // in bytes 10 and 11 and the four IPv4 bytes in bytes 12 to 15, leaving bytes 0 to 9
            // as zero.
            if (parsed.size == 7) {
                val groups = parsed.take(6).map { it.toUShort(16) }
                val expected = listOf<UShort>(0u, 0u, 0u, 0u, 0u, 0xffffu)
                if (groups != expected) return null

                val ipv4 = parsed[6].let(::parseIpv4Address) ?: return null
                return Ipv6Address(
                    null,
                    ByteArray(16).also {
                        it[10] = 0xff.toByte()
                        it[11] = 0xff.toByte()
                        it[12] = ipv4.bytes[0]
                        it[13] = ipv4.bytes[1]
                        it[14] = ipv4.bytes[2]
                        it[15] = ipv4.bytes[3]
                    }
                )
            }

            // Eight hex groups are parsed base 16 into `UShort` values and passed along with any
            // zone.
            if (parsed.size != 8) return null
            if (!parsed[6].isHexGroup() || !parsed[7].isHexGroup()) return null

            val values = parsed.map { it.toUShort(16) }
            return Ipv6Address(
                values[0],
                values[1],
                values[2],
                values[3],
                values[4],
                values[5],
                values[6],
                values[7],
                zone
            )

        }

        @JvmStatic
        fun Comparable<Any>?.compareNullable(other: Comparable<Any>?): Int = when {
            this === other -> 0
            this == null -> -1
            other == null -> 1
            else -> this.compareTo(other)
        }

        @JvmStatic
        fun configFileErrorMessage(message: String, line: Int?): String =
            "$message on line $line. See https://docs.aws.amazon.com/cli/latest/userguide/cli-chap-configure.html for file format details."

        @JvmStatic
        fun String.splitPair(): Pair<String, String> {
            // Splits at the first '=' only and trims both sides, so " a = b=c " gives ("a",
            // "b=c"). Input with no '=' makes `parts[1]` throw `IndexOutOfBoundsException`.
            val parts = this.split('=', limit = 2)
            val key = parts[0].trim()
            val value = parts[1].trim()
            return Pair(key, value)
        }

        @JvmStatic
        fun JsonReader.unwrapErrorElement(): JsonReader {
            if (tagName() != "ErrorResponse") {
                throw DeserializationException("invalid root, expected <ErrorResponse>; found `$token`")
            }
            val error = nextElement()
            if (error == null || error.tagName() != "Error") {
                throw DeserializationException("invalid error, expected <Error>; found `${error?.token}`")
            }
            return error
        }

        @JvmStatic
        fun checkArgumentCount(callable: Caller, args: Array<out Any?>) {
            val expected = ReflectionUtils.getArity(callable)
            val actual = args.size
            // `require` throws `IllegalArgumentException` when the argument count differs from the
            // arity that `ReflectionUtils` reports.
            require(expected == actual) {
                "Callable expects $expected arguments, but ${actual} were provided."
            }
        }

        @JvmStatic
        fun TypeUsage.typeConstructor(
            forAnnotation: Boolean = false,
            raw: Boolean = false,
            typeParameter: TypeParameter? = null,
        ): TypeUsageAttributes = TypeUsageAttributes(
            this,
            raw = raw,
            forAnnotation = forAnnotation,
            visitedTypeParameters = typeParameter?.let { setOf(it) }
        )

        /**
         * The `when` has no `else`, so it must cover every subtype. A method key joins name and
         * descriptor directly ("foo" + "()V" gives "foo()V"), while a field key puts '#' between
         * them ("foo#I"), which keeps the two kinds of key apart.
         */
        @JvmStatic
        fun MediaUtils.toMemberSignature(): SignatureKey = when (this) {
            is MethodSignature -> SignatureKey(name + desc)
            is FieldSignature -> SignatureKey("$name#$desc")
        }

        /**
         * Matching is exact and case-sensitive, so "off" becomes `CustomMode("off")`.
         */
        @JvmStatic
        fun String.parseMode(): Mode = when (this) {
            "OFF" -> OffMode
            "" -> EmptyMode
            else -> CustomMode(this)
        }

        @JvmStatic
        fun EdgeEffect.getEdgeDistance(): Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectApi31.getDistance(this)
            } else {
                0f
            }

        @JvmStatic
        fun onPullDistance(
            edgeEffect: EdgeEffect,
            deltaDistance: Float,
            displacement: Float
        ): Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
            } else {
                EdgeEffectApi21.onPull(edgeEffect, deltaDistance, displacement)
                deltaDistance
            }

        @JvmStatic
        fun getSelectedText(value: TextFieldValue) =
            value.annotatedString.subSequence(value.selection.min, value.selection.max)

        @JvmStatic
        fun getTextAfter(value: TextFieldValue, noOfChars: Int) =
            value.annotatedString.subSequence(
                value.selection.max,
                kotlin.math.min(value.selection.max + noOfChars, value.text.length)
            )

        @JvmStatic
        fun getTextBefore(value: TextFieldValue, noOfChars: Int) =
            value.annotatedString.subSequence(
                kotlin.math.max(0, value.selection.min - noOfChars),
                value.selection.min
            )

        @JvmStatic
        fun i_2.isAttachedRoot(): Boolean =
            lookaheadRoot != null && (parent?.lookaheadRoot == null || layoutDelegate.detachedFromParentLookaheadPass)

        @JvmStatic
        fun alignEnd(value: Int, end: Int, step: Int): Int {
            return when {
                step > 0 -> {
                    if (value < end) {
                        // Adding `step` before the second modulo keeps each remainder in 0 to
                        // step-1 for negative inputs too. For example -1 becomes 2 for step 3.
                        val floorable = (end % step + step) % step
                        val ceilable = (value % step + step) % step
                        end - ((floorable - ceilable + step) % step)
                    } else {
                        end
                    }
                }

                step < 0 -> {
                    if (value > end) {
                        val floorable = (end % -step + -step) % -step
                        val ceilable = (value % -step + -step) % -step
                        // Example: step -3, value 10, end 0 gives floorable 0 and ceilable 1, so
                        // the result is 0 + (1-0+3)%3 = 1, which matches 10 modulo 3.
                        end + ((ceilable - floorable + -step) % -step)
                    } else {
                        end
                    }
                }

                else -> throw IllegalArgumentException("Step is zero.")
            }
        }

        @JvmStatic
        fun logVerbose(message: String) {
            // `Log.isLoggable` checks the level set for the tag, so verbose messages appear only
            // when that tag's level allows them.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        // Returns C.TIME_UNSET when no value can be read.
        @JvmStatic
        fun PacketReader.readTimestamp(currentPosition: Int, pcrPid: Int): Long {
            // The reader seeks to `currentPosition` first. At least five bytes must remain: the
            // four-byte header plus one more.
            setPosition(currentPosition)
            if (bytesLeft() < 5) return C.TIME_UNSET
            val header = readInt()
            if (header and 0x800000 != 0) return C.TIME_UNSET
            // The 13 bits under the mask, shifted down by 8, must equal `pcrPid`.
            if ((header and 0x1FFF00) shr 8 != pcrPid) return C.TIME_UNSET
            // The checks short-circuit, so each byte is read only if the earlier tests passed. The
            // first byte read must be at least 7, seven bytes must still remain, and the next byte
            // must have bit 0x10 set.
            if (header and 0x20 != 0 && readUnsignedByte() >= 7 && bytesLeft() >= 7 && (readUnsignedByte() and 0x10) == 0x10) {
                val data = ByteArray(6)
                // Six bytes are consumed but only five are used. For example bytes 00 00 00 01 80
                // give (1 shl 1) or (0x80 shr 7) = 3.
                readBytes(data, 0, 6)
                // 33-bit value built from the first five bytes
                return ((data[0].toLong() and 0xffL) shl 25) or ((data[1].toLong() and 0xffL) shl 17) or
                    ((data[2].toLong() and 0xffL) shl 9) or ((data[3].toLong() and 0xffL) shl 1) or
                    ((data[4].toLong() and 0xffL) shr 7)
            }
            return C.TIME_UNSET
        }

        @JvmStatic
        fun serializeEndpointId(serializer: Serializer, input: AnalyticsEndpointInput) {
            val descriptor = FieldDescriptor(
                StringKind,
                0,
                setOf(SerialName("AnalyticsEndpointId"))
            )
            val objectDescriptor = aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor.build { field(descriptor) }
            // The struct is always closed. A null endpoint id therefore produces an empty struct
            // rather than skipping the output.
            serializer.beginStruct(StructDescriptor(objectDescriptor)).run {
                input.analyticsEndpointId?.let { value -> field(descriptor, value) }
                endStruct()
            }
        }

        @JvmStatic
        fun populateOptions(
            builder: AuthSchemeOptionsBuilder, useDefaults: Boolean, region: String?,
            accountIdBasedEndpoints: Boolean?, requireAccountId: Boolean?
        ) {
            // Defaults are written only when enabled, and a false value leaves the setting unset.
            if (useDefaults) {
                builder.set(SigV4aSettings.defaults, DefaultsSetting.ENABLED)
            }

            // A null or blank region is skipped.
            val region = region.takeIf { it != null && !it.isBlank() }
            if (region != null) builder.set(SigV4aSettings.region, region)
            // The value is stored inverted as a "disabled" flag, so passing true stores false.
            // Null arguments leave their settings unset.
            if (accountIdBasedEndpoints != null) builder.set(SigV4aSettings.accountIdBasedEndpointsDisabled, !accountIdBasedEndpoints)
            if (requireAccountId != null) builder.set(SigV4aSettings.requireAccountId, requireAccountId)
        }
    }

    /**
     * When `transitionAlpha` throws `NoSuchMethodError`, the shared flag is cleared and the call
     * falls through to plain `alpha`. Later calls then skip the attempt.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        if (transitionAlphaSupported) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        view.alpha = alpha
    }

    private fun fetchViewFlagsField() {
        if (!viewFlagsFetched) {
            try {
                // Reflection reaches the private field, and the accessible handle is cached in the
                // companion for reuse.
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                    .apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                Log.i(
                    "ViewUtilsApi19",
                    "fetchViewFlagsField: "
                )
            }
            // Set even when the lookup failed, so a missing field is not searched for again.
            viewFlagsFetched = true
        }
    }

    open fun setViewVisibilityFlags(view: View, flags: Int) {
        // The lookup must run before the cached field is read, because the field stays null until
        // the first call.
        fetchViewFlagsField()
        val field = viewFlagsField
        if (field != null) {
            try {
                val fieldValue = field.getInt(view)
                // The infix calls run left to right, giving `(fieldValue and 0xC.inv()) or flags`.
                // For example 0x15 with flags 0x8 becomes 0x11 or 0x8 = 0x19. Any bits in `flags`
                // outside 0xC are also set.
                val newValue = fieldValue and 0xC.inv() or flags
                viewFlagsField!!.setInt(view, newValue)
            } catch (e: IllegalAccessException) {
            }
        }
    }

    open fun getTransitionAlpha(view: View): Float {
        // Mirrors `setTransitionAlpha`: the first `NoSuchMethodError` clears the shared flag, and
        // the plain `alpha` value is returned from then on.
        if (transitionAlphaSupported) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        return view.alpha
    }
}
