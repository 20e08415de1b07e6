package app.ui.helpers

import N2.o_2
import N2.v_2
import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import android.view.inputmethod.ExtractedText
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.overscroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.transition.M_2
import aws.smithy.kotlin.runtime.time.TimestampFormat
import coil.compose.AsyncImage
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.HomeCategory
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import com.google.common.math.IntMath
import community.CommunityItem
import lessons.displayName
import lessons.formattedTime
import org.koin.compose.koinInject
import app.ui.callbacks.AuthSession
import com.garreno.app.R
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * This flag is process-wide. Once a call below API 29 hits NoSuchMethodError it stays false, and
 * later calls do nothing.
 */
var suppressLayoutSupported = true

@Composable
fun ResponsiveBanner(
    aspectRatioResId: Int,
    spacingResId: Int,
    onClick: () -> Unit,
    trailing: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // Example: 360 dp at density 3 gives 1080.
    val availableWidth = LocalConfiguration.current.screenWidthDp * context.resources.displayMetrics.density
    val spacing = ResourcesCompat.getFloat(context.resources, spacingResId)
    val numItems = availableWidth / spacing

    // A missing ratio counts as portrait; otherwise portrait when height exceeds width.
    val aspectRatio = TypedValue().run {
        context.resources.getValue(aspectRatioResId, this, true)
        string?.toString()
    }?.substringAfter(",")?.split(":")?.map { it.toIntOrNull() ?: 0 }?.let { it.size > 1 && it[1] > it[0] } ?: true

    // Example: 1080 / 2.5 = 432, which is capped to 140 for portrait or 210 for landscape.
    val maxWidth = min(numItems.roundToInt().toFloat(), if (aspectRatio) 140f else 210f)
    // NaN.dp is Dp.Unspecified, which height() treats as unconstrained, so aspectRatio alone sets
    // a landscape banner's height.
    val fixedHeight = if (aspectRatio) 250f else Float.NaN

    val bannerRatioString = TypedValue().run {
        context.resources.getValue(aspectRatioResId, this, true)
        string?.toString() ?: "1:1"
    }

    val bannerRatio = bannerRatioString.substringAfter(",").split(":").map { it.toFloatOrNull() ?: 1f }.let {
        // Example: "16:9" gives 1.78. A zero second part falls back to 1, and non-numeric parts
        // read as 1.
        if (it[1] == 0f) 1f else it[0] / it[1]
    }

    Column(
        modifier = Modifier
            .width(maxWidth.dp)
            .clickable { onClick() }
            .padding(horizontal = 2.dp)
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(fixedHeight.dp)
                .aspectRatio(bannerRatio),
            shape = RoundedCornerShape(dimensionResource(R.dimen.banner_corner_radius)),
            elevation = dimensionResource(R.dimen.banner_elevation)
        ) {
            content()
        }
        trailing?.invoke()
    }
}

@Composable
fun CategoryCard(
    modifier: Modifier,
    category: HomeCategory,
    onClick: (Product) -> Unit,
    onLongClick: (Product) -> Unit,
) {
    val listState = rememberLazyListState()
    Box(modifier = modifier) {
        category.highlightBackgroundImgUrl?.let { bgUrl ->
            AsyncImage(
                model = bgUrl,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
        }

        // Box stacks children in order, so this image draws over the background image.
        Image(
            painter = painterResource(R.drawable.ic_launcher_background),
            contentDescription = "",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.None,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 24.dp)
        ) {
            Spacer(Modifier.height(25.dp))
            category.highlightLogoImgUrl?.takeIf { it.isNotBlank() }?.let { logoUrl ->
                AsyncImage(
                    model = logoUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .height(120.dp),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                )
            } ?: Spacer(Modifier.height(120.dp))

            Spacer(modifier = Modifier.height(8.dp))

            // User scrolling is disabled, so the chips do not scroll by touch.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                userScrollEnabled = false,
            ) {
                categoryChips(category, onClick = onClick, onLongClick = onLongClick)
            }
        }
    }
}

@Composable
fun LessonCard(lesson: Lesson, onClick: (Lesson) -> Unit) {
    val context = LocalContext.current
    val time = lesson.formattedTime(context)
    val name = lesson.displayName(context).let { base ->
        if (time.isEmpty()) base else "$base - $time"
    }
    ResponsiveBanner(
        aspectRatioResId = 2131166210,
        spacingResId = 2131165336,
        onClick = remember(lesson, onClick) { { onClick(lesson) } },
        trailing = { LessonBannerFooter(lesson = lesson, title = name) },
        content = { LessonBannerImage(lesson = lesson) },
    )
}

@Composable
fun ProductAccessBanner(
    product: Product,
    authSession: AuthSession = koinInject(),
    onClick: (Product) -> Unit,
) {
    val noAccessImg = authSession.configs?.no_access_img
    ResponsiveBanner(
        aspectRatioResId = 2131166208,
        spacingResId = 2131165335,
        onClick = remember(product, onClick) { { onClick(product) } },
        content = { ProductBannerContent(product = product, noAccessImg = noAccessImg) },
    )
}


fun g7.h_2.toTimestamp(): aws.smithy.kotlin.runtime.time.Instant {
    // 24:00:00 rolls over to the next day; a leap second is clamped to :59.
    val (extraDays, hour, minute, second) = when {
        // Day D at 24:00:00 becomes day D+1 at 00:00:00.
        this.d == 24 && this.e == 0 && this.f == 0 -> listOf(1, 0, 0, 0)
        this.d == 23 && this.e == 59 && this.f == 60 -> listOf(0, 23, 59, 59)
        else -> listOf(0, this.d, this.e, this.f)
    }
    // LocalDateTime.of throws DateTimeException for hour 24 or second 60, so the remapping must
    // run first. this.g is passed as the nano-of-second.
    val dateTime = LocalDateTime
        .of(this.a, this.b, this.c, hour, minute, second, this.g)
        .plusDays(extraDays.toLong())
    return aws.smithy.kotlin.runtime.time.Instant(
        dateTime
            .atOffset(ZoneOffset.ofTotalSeconds(this.h))
            .toInstant()
    )
}


fun createCommunityItem(
    tag: CommunityTag,
    jwtToken: String,
    isTagtooEnabled: Boolean
): CommunityItem = CommunityItem(null, tag, jwtToken, isTagtooEnabled)

/**
 * min is checked first, so this expects min ≤ max. A NaN value fails both comparisons and is
 * returned unchanged.
 */
fun clampFloat(value: Float, min: Float, max: Float): Float =
    if (value < min) min else if (value > max) max else value

fun clampInt(value: Int, min: Int, max: Int): Int =
    if (value < min) min else if (value > max) max else value


fun E8.c_2.deserializeCredentials(): t5.f_2 {
    val builder = V4.f_2(19)

    while (true) {
        val child = this.m() ?: break
        // Element names are matched exactly. Unknown names are ignored, but child.e() still runs
        // for them.
        when (child.l()) {
            "SessionToken" -> {
                var result = runCatching { V4.d_2.m(child) }
                // A failed parse is rethrown with a message naming the expected type.
                result.exceptionOrNull()?.let {
                    result = l9.e_2.w("expected (string: `com.amazonaws.sts#tokenType`)", it)
                }
                builder.e = result.getOrThrow()
            }

            "AccessKeyId" -> {
                var result = runCatching { V4.d_2.m(child) }
                result.exceptionOrNull()?.let {
                    result = l9.e_2.w("expected (string: `com.amazonaws.sts#accessKeyIdType`)", it)
                }
                builder.b = result.getOrThrow()
            }

            "Expiration" -> {
                // Expiration is parsed as ISO 8601.
                var result = T5.e_2.D(runCatching { V4.d_2.m(child) }, TimestampFormat.ISO_8601)
                result.exceptionOrNull()?.let {
                    result = l9.e_2.w("expected (timestamp: `com.amazonaws.sts#dateType`)", it)
                }
                builder.c = result.getOrThrow()
            }

            "SecretAccessKey" -> {
                var result = runCatching { V4.d_2.m(child) }
                result.exceptionOrNull()?.let {
                    result = l9.e_2.w("expected (string: `com.amazonaws.sts#accessKeySecretType`)", it)
                }
                builder.d = result.getOrThrow()
            }

            else -> {}
        }
        child.e()
    }

    // Absent fields get defaults, so the four fields are never null when t5.f_2 is built.
    if (builder.b == null) {
        builder.b = ""
    }
    if (builder.c == null) {
        builder.c = aws.smithy.kotlin.runtime.time.a_2.a(0, 0L)
    }
    if (builder.d == null) {
        builder.d = ""
    }
    if (builder.e == null) {
        builder.e = ""
    }
    return t5.f_2(builder)
}

inline fun h8.a_2.classMemberDetector(
    classId: Rc.b_2,
    jvmMetadataVersion: Qc.f_2
): yc.b_2? {
    val fileData = this.y(classId, jvmMetadataVersion)
    // The nullable cast throws ClassCastException if b is non-null and of another type.
    return fileData?.b as yc.b_2?
}

/**
 * Matching is exact and case-sensitive. Any other name is wrapped as given in a6.j_2.
 */
fun String.checksumAlgorithmFor(): a6.m_2 = when (this) {
    "SHA256" -> a6.l
    "SHA1" -> a6.k_2
    "CRC32" -> a6.h_2
    "CRC32C" -> a6.i_2
    else -> a6.j_2(this)
}

fun Lesson.getActionIconRes(): Int =
    if (action?.type == "WAITING") R.drawable.baseline_lock_clock_24 else R.drawable.ic_arrow_forward

fun Lesson.getLessonTypeIconRes(isPlayerReady: Boolean): Int {
    return when{
        // The seen check comes first, so a seen lesson always shows the checkmark. A null
        // lesson_seen counts as unseen.
        lesson_seen == true -> R.drawable.ic_checkmark_circle
        type == null -> R.drawable.baseline_assignment_24
        else->  when (type) {
            "VIDEO" -> if (isPlayerReady) R.drawable.baseline_ondemand_video_24 else R.drawable.baseline_assignment_24
            "FILE" -> if (isPlayerReady) R.drawable.baseline_picture_as_pdf_24_blue else R.drawable.baseline_picture_as_pdf_24
            "SOUND" -> if (isPlayerReady) R.drawable.outline_audio_file_24_blue else R.drawable.outline_audio_file_24
            "QUIZ" -> if (isPlayerReady) R.drawable.outline_quiz_24_blue else R.drawable.outline_quiz_24
            "HTML" -> if (isPlayerReady) R.drawable.outline_text_snippet_24_blue else R.drawable.outline_text_snippet_24
            "EXTERNAL_URL" -> if (isPlayerReady) R.drawable.outline_link_24_blue else R.drawable.outline_link_24
            else -> R.drawable.baseline_assignment_24
        }
    }
}

/**
 * Returns true when can_access is false or the action type is WAITING. A null action gives false.
 */
fun Lesson.isLessonAccessible(): Boolean =
    action?.can_access == false || action?.type == "WAITING"

fun androidx.compose.ui.node.g_2.requestRemeasure() {
    val nodeCoordinator = z5.k_2.x(this)
    nodeCoordinator.B()
}

/**
 * "k=" is true, "=v" and "k" are false, and "k=a=b" is true because only the first '=' splits.
 */
fun String.isValidKeyValuePair(): Boolean =
    contains('=') && split('=', limit = 2).let { parts ->
        parts.size == 2 && parts[0].trim().isNotEmpty()
    }

/**
 * The argument is a code point, so supplementary characters are classified. Symbol categories such
 * as '$' return false.
 */
fun Int.isPunctuationCodePoint(): Boolean = when(Character.getType(this)) {
    Character.DASH_PUNCTUATION.toInt() -> true
    Character.START_PUNCTUATION.toInt() -> true
    Character.END_PUNCTUATION.toInt() -> true
    Character.CONNECTOR_PUNCTUATION.toInt() -> true
    Character.OTHER_PUNCTUATION.toInt() -> true
    Character.INITIAL_QUOTE_PUNCTUATION.toInt() -> true
    Character.FINAL_QUOTE_PUNCTUATION.toInt() -> true
    else -> false
}

fun z5.j_2.isBracketedHost(): Boolean {
    val hostName = this.b
    return T5.a_2.F(T5.a_2.F(hostName, "#"), ";").trim().run {
        startsWith('[') && endsWith(']')
    }
}

fun getSchemeByName(scheme: String): M6.j_2 {
    val sharedSchemes = M6.j_2.e
    val factory = sharedSchemes
    val schemeLower = scheme.lowercase(Locale.ROOT)
    val cached = factory[schemeLower]

    // The lookup uses the lowercased name. On a miss, a new instance keeps the caller's casing.
    return cached ?: M6.j_2(scheme, -1)
}

// Reads a value whose field continues into the next, wider field while the current one is all ones.
fun v_2.readEscapedBits(fixedBits: Int, prefix1Bits: Int, prefix2Bits: Int): Int {
    // Every width must stay at or below 31 so the shifts below fit in a signed Int.
    o_2.c(Math.max(Math.max(fixedBits, prefix1Bits), prefix2Bits) <= 31)

    val maxVal1 = (1 shl fixedBits) - 1
    val maxVal2 = (1 shl prefix1Bits) - 1

    // The checked sums throw ArithmeticException if the largest possible result overflows an Int.
    // The result itself is discarded, so this acts only as a guard.
    val tempSum1 = IntMath.checkedAdd(maxVal1, maxVal2)
    IntMath.checkedAdd(tempSum1, 1 shl prefix2Bits)

    // -1 is returned whenever b() is below the width of the next field to read.
    if (this.b() < fixedBits) return -1

    var value = this.i(fixedBits)
    // Worked example for (5, 8, 16): a first field of 31 adds the 8-bit field. If that field is
    // 255, the 16-bit field is added too, so 31 + 255 + 1000 gives 1286.
    if (value == maxVal1) {
        if (this.b() < prefix1Bits) return -1
        val extra = this.i(prefix1Bits)
        value += extra
        if (extra == maxVal2) {
            if (this.b() < prefix2Bits) return -1
            value += this.i(prefix2Bits)
        }
    }
    return value
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Modifier.scrollableContainer(
    state: ScrollState,
    orientation: Orientation,
    enabled: Boolean,
    reverseScrolling: Boolean,
    flingBehavior: FlingBehavior?,
    interactionSource: MutableInteractionSource?,
    bringIntoViewSpec: BringIntoViewSpec? = null,
): Modifier {
    val context = LocalContext.current
    val overscrollConfig = LocalOverscrollConfiguration.current
    val overscroll: OverscrollEffect = if (overscrollConfig != null) {
        // The effect is rebuilt only when the context or the configuration changes.
        remember(context, overscrollConfig) {
            androidx.compose.foundation.b_2(context, overscrollConfig)
        }
    } else {
        k0.y_2.c
    }

    val mode = LocalLayoutDirection.current
    // By default the flag is inverted. For a horizontal container in RTL it is passed through
    // unchanged, so the scroll mirrors.
    val isReversed =
        if (mode == LayoutDirection.Rtl && orientation != Orientation.Vertical) {
            reverseScrolling
        } else {
            !reverseScrolling
        }

    return this
        .clipScrollableContainer(orientation)
        .overscroll(overscroll)
        .scrollable(
            state = state,
            orientation = orientation,
            overscrollEffect = overscroll,
            enabled = enabled,
            reverseDirection = isReversed,
            flingBehavior = flingBehavior,
            interactionSource = interactionSource,
            bringIntoViewSpec = bringIntoViewSpec
        )
}


fun SigV4aTrait(signingName: String? = null, signingRegionSet: List<String>? =  null, disableDoubleEncoding: Boolean? = null): aws.smithy.kotlin.runtime.auth.AuthOption {
    // When all three arguments are null, the shared q6.f_2.a is used instead of building new
    // attributes.
    val attributes: q6.b_2 = if (signingName == null && signingRegionSet == null && disableDoubleEncoding == null) {
        q6.f_2.a
    } else {
        com.bumptech.glide.d_2.Z().also {
            // A null or empty region set is left out.
            if (!signingRegionSet.isNullOrEmpty()) {
                it.a(g6.a_2.b, signingRegionSet.toList())
            }
            T5.a_2.z(
                it,
                false,
                signingName,
                disableDoubleEncoding,
                null
            )
        }
    }
    return org.slf4j.helpers.g_2.a("aws.auth#sigv4a", attributes)
}

fun v_2.skipOptionalFields() {
    u(3)
    u(8)

    val hasFirst = h()
    val hasSecond = h()

    // Both flags are read before either optional field, so the flags precede the fields in the
    // stream.
    if (hasFirst) u(5)
    if (hasSecond) u(6)

}

fun v_2.skipExtendedInfo() {
    val mode = i(2)

    if (mode == 0) {
        u(6)
        return
    }

    // A -1 from readEscapedBits makes count 0, so nothing is skipped below. Otherwise count is at
    // least 1.
    val count = readEscapedBits(5, 8, 16) + 1

    // Mode 3 skips nothing past the count.
    if (mode == 1) {
        u(count * 7)
    } else if (mode == 2) {
        val flag = h()
        val scale = if (flag) 1 else 5
        val firstBits = if (flag) 7 else 5
        val secondBits = if (flag) 8 else 6

        var index = 0
        while (index < count) {
            val value: Int
            if (h()) {
                u(7)
                value = 0
            } else {
                if (i(2) == 3 && i(firstBits) * scale != 0) {
                    t()
                }
                value = i(secondBits) * scale
                if (value != 0 && value != 180) t()
                t()
            }
            // An entry whose value is neither 0 nor 180 can advance index by two when h() is true,
            // so the loop may finish in fewer passes than count.
            if (value != 0 && value != 180 && h()) {
                index++
            }
            index++
        }
    }
}

fun ViewGroup.setLayoutSuppressed(suppress: Boolean) {
    // From API 29 the call is made directly with no catch.
    if (Build.VERSION.SDK_INT >= 29) {
        M_2.b(this, suppress)
    } else if (suppressLayoutSupported) {
        try {
            M_2.b(this, suppress)
        } catch (e: NoSuchMethodError) {
            suppressLayoutSupported = false
        }
    }
}

@Suppress("deprecation")
fun androidx.compose.ui.text.input.d_2.toExtractedText(): ExtractedText {
    val extractedText = ExtractedText()
    extractedText.text = this.a.a
    extractedText.startOffset = 0
    extractedText.partialEndOffset = this.a.a.length
    // -1 marks this as the full text rather than a partial change.
    extractedText.partialStartOffset = -1
    extractedText.selectionStart = y1.z_2.e(this.b)
    extractedText.selectionEnd = y1.z_2.d(this.b)
    // The single-line flag is set only when the text has no newline.
    extractedText.flags = if (!this.a.a.contains('\n')) {
        ExtractedText.FLAG_SINGLE_LINE
    } else {
        0
    }
    return extractedText
}
