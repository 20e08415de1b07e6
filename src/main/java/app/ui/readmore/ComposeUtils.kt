/*
 * Converts HTML text into a styled string with link annotations and hands it to an expandable
 * read-more composable. The file also holds small helpers for Compose modifier-node traversal,
 * tag-line parsing, image-request checks, bit packing and Fragment transitions. In the composable,
 * the text is cleaned and parsed by Html.fromHtml, then walked one span run at a time. Each run's
 * spans merge into one SpanStyle, and URL spans plus emails, phones and URLs found by regex get
 * string annotations. The require* node helpers throw when the node has no coordinator or is not
 * attached. The abstract class has no-op hooks and a companion that forwards to the top-level
 * helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.ui.readmore

import M4.v_2
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager as l0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.MutableLiveData as I_2
import androidx.lifecycle.ViewModelStoreOwner as j0_2
import androidx.lifecycle.Lifecycle as q_2
import androidx.lifecycle.viewmodel.CreationExtras
import com.garreno.app.utils.views.readmore.CollapseCriterion
import com.garreno.app.utils.views.readmore.ReadMoreText
import app.util.ViewUtils.Companion.splitPair
import coil3.request.lifecycle
import timber.log.Timber
import com.google.android.material.transition.MaterialSharedAxis
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.node.includeSelfInTraversal
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.internal.throwIllegalStateExceptionForNullCheck
import auth.AuthSchemeOptionsBuilder
import metrics.ProgressCounter
import java.util.Locale
import androidx.compose.ui.node.Owner as N_2
import theme.appFontFamily
import theme.bodyTextStyle

var imageBitmapConverter: ImageBitmap? = null
var imageVectorConverter: ImageVector? = null
var painterFactory: Painter? = null

fun unpackSize(packedValue: Long): Long =
    androidx.compose.ui.util.packInts(
        (packedValue shr 32).toInt(),
        (packedValue and 0xFFFFFFFFL).toInt()
    )

/**
 * Maps 0, 1 and 2 to their mode names. Any other value gives a diagnostic string, so 5 becomes
 * "Invalid(value=5)".
 */
fun Int.describeLoadingMode(): String = when {
    this intsEqual 0 -> "Blocking"
    this intsEqual 1 -> "Optional"
    this intsEqual 2 -> "Async"
    else -> "Invalid(value=$this)"
}

/**
 * Returns Nothing, so the branches in validateRequest that call it need no value of their own. It
 * always throws IllegalArgumentException, and the message points to foundation Image instead.
 */
fun unsupportedData(name: String): Nothing {
    val description = "If you wish to display this $name, use androidx.compose.foundation.Image."
    throw IllegalArgumentException("Unsupported type: $name. $description")
}

/**
 * Rejects a request whose data is an unbuilt builder or an in-memory bitmap, vector or painter. It
 * also rejects one that already has a target or a lifecycle set, and returns normally only when
 * none of these apply.
 */
fun validateRequest(request: coil3.request.ImageRequest) {
    when (request.data) {
        is coil3.request.ImageRequest.Builder -> throw IllegalArgumentException("Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?")
        is ImageBitmap -> unsupportedData("ImageBitmap")
        is ImageVector -> unsupportedData("ImageVector")
        is Painter -> unsupportedData("Painter")
    }
    if (request.target != null) {
        throw IllegalArgumentException("request.target must be null.")
    }
    // The lifecycle is cast to the nullable Lifecycle type before the null test.
    if (request.lifecycle as q_2? != null) {
        throw IllegalArgumentException("request.lifecycle must be null.")
    }
}

/**
 * Puts first in the high 32 bits and second in the low 32. The mask stops a negative second from
 * filling the high bits through sign extension, so packInts(1, -1) is 0x00000001FFFFFFFF.
 */
fun packInts(first: Int, second: Int): Long =
    (second.toLong() and 0xFFFFFFFFL) or (first.toLong() shl 32)

@Composable
internal fun ReadMoreText(
    text: String,
    expanded: Boolean = false,
    fontSize: TextUnit = 2131165462.getDimensionResource().value.sp,
    onSeeMore: (() -> Unit)? = null
) {
    // The expanded state is saveable, so it survives configuration changes. It starts collapsed
    // and is passed to ReadMoreText together with its setter.
    val (showMore, setShowMore) = rememberSaveable { mutableStateOf(false) }
    if (Timber.treeCount > 0) {
        "Read more - original text: ".plus(text)
        Timber.d("Read more - original text: ".plus(text))
    }

    // Non-breaking spaces become plain spaces before HTML parsing, so they take part in normal
    // line breaking.
    var cleanedText = text.trim().replace("\u00a0", " ", ignoreCase = true)
    while (cleanedText.startsWith("\n")) {
        cleanedText = cleanedText.removePrefix("\n")
    }
    if (Timber.treeCount > 0) {
        Timber.d("Read more - cleaned text: ".plus(cleanedText))
    }
    // Legacy mode turns HTML tags into platform spans such as StyleSpan, UnderlineSpan,
    // ForegroundColorSpan and URLSpan, which the loop below reads.
    val txt = Html.fromHtml(cleanedText, Html.FROM_HTML_MODE_LEGACY)

    val formattedSpanned = buildAnnotatedString {
        var currentIndex = 0
        val spannedLength = txt.length
        val emailRegex = "\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Z|a-z]{2,}\\b".toRegex()
        val phoneRegex = "(\\+?[0-9]{1,3}\\s?)?[(]?[0-9]{2}[)]?\\s?[0-9]{4,5}-?[0-9]{4}".toRegex()
        val urlRegex = "https?://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]+".toRegex()

        while (currentIndex < spannedLength) {
            // nextSpanTransition gives the next index where any span starts or ends, so each run
            // has one fixed set of spans. For "a<b>bc</b>d" the runs are [0,1), [1,3) and [3,4).
            val nextSpanEndIndex =
                txt.nextSpanTransition(currentIndex, spannedLength, Any::class.java)
            val spans = txt.getSpans(currentIndex, nextSpanEndIndex, Any::class.java)

            var spanStyle = SpanStyle()
            for (span in spans) {
                when (span) {
                    is StyleSpan -> when (span.style) {
                        Typeface.BOLD -> spanStyle = spanStyle.copy(fontWeight = FontWeight.Bold)
                        Typeface.ITALIC -> spanStyle = spanStyle.copy(fontStyle = FontStyle.Italic)
                    }

                    is UnderlineSpan -> spanStyle =
                        spanStyle.copy(textDecoration = TextDecoration.Underline)

                    is ForegroundColorSpan -> spanStyle = spanStyle.copy(color = Color(span.foregroundColor))
                    is URLSpan -> {
                        // The URL scheme picks the annotation tag, and the value keeps the full
                        // URL with its scheme. This annotation stays open over the whole run and
                        // is closed by the pop loop after the run is appended.
                        val (annotation, value) = when {
                            span.url.startsWith("mailto:") -> "EMAIL" to span.url
                            span.url.startsWith("tel:") -> "PHONE" to span.url
                            else -> "URL" to span.url
                        }
                        pushStringAnnotation(annotation, value)

                        spanStyle = spanStyle.copy(color = 2131100556.colorResource())
                    }
                }
            }

            val textToAppend = txt.substring(currentIndex, nextSpanEndIndex)
            // Plain text is also scanned for emails, phones and URLs. The three match lists are
            // joined in that order and sorted by start index. Because the sort is stable, at an
            // equal start an email comes before a phone, and a phone before a URL.
            val matches = (emailRegex.findAll(textToAppend) + phoneRegex.findAll(textToAppend) + urlRegex.findAll(textToAppend))
                .sortedBy { it.range.first }
            if (matches.any()) {
                var index = 0
                matches.forEach { matchResult ->
                    if (matchResult.range.first >= index) {
                        withStyle(spanStyle) { append(textToAppend.substring(index, matchResult.range.first)) }
                        // The whole matched value is tested again against the email and phone
                        // patterns in that order, and anything else is tagged as a URL.
                        val (annotation, value) = when {
                            matchResult.value.matches(emailRegex) -> "EMAIL" to matchResult.value
                            matchResult.value.matches(phoneRegex) -> "PHONE" to matchResult.value
                            else -> "URL" to matchResult.value
                        }
                        // This annotation is popped right after the match is appended, so it
                        // covers only the matched text, nested inside any open URLSpan annotation.
                        pushStringAnnotation(annotation, value)
                        withStyle(spanStyle.copy(color = 2131100556.colorResource())) { append(matchResult.value) }
                        pop()
                        // range.last is inclusive, so the next unlinked text starts one past it.
                        index = matchResult.range.last + 1
                    }
                }
                // Appends any text left after the last accepted match with the run's style.
                if (index < textToAppend.length) withStyle(spanStyle) { append(textToAppend.substring(index)) }
            } else {
                withStyle(spanStyle) { append(textToAppend) }
            }

            // One pop for each URLSpan balances the push made for it above, and other span types
            // pushed nothing.
            for (span in spans) {
                if (span is URLSpan) pop()
            }
            currentIndex = nextSpanEndIndex
        }
    }.let { annotatedString ->
        // Short texts ending with a double newline lose their last two characters
        if(annotatedString.text.length < 85 && annotatedString.text.endsWith("\n\n")) {
            // For example, "Hi\n\nthere\n\n" (length 11) becomes "Hi\n\nthere". Annotations and
            // styles are clipped with the text. The length is at least 2 here because the text
            // ends with "\n\n".
            annotatedString.subSequence(0,annotatedString.text.length-2)
        } else annotatedString
    }
    if (Timber.treeCount > 0) {
        Timber.d("Read more - formatted text: ".plus(formattedSpanned.text))
    }

    // HighQuality paragraph breaking is chosen for the body text.
    val textStyle = bodyTextStyle(2131166212.getDimensionResource().value.sp).copy(
        lineBreak = LineBreak.Paragraph.copy(strategy = LineBreak.Strategy.HighQuality)
    )
    val collapsedLabel = 2132018342.getStringResource()
    val collapsedTextStyle = SpanStyle(
        color = 2131100556.colorResource(),
        fontSize = 2131166213.getDimensionResource().value.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = appFontFamily,
        textDecoration = TextDecoration.None,
    )
    val lessLabel = 2132018341.getStringResource()
    // This style is identical to the collapsed label style, so both labels look the same.
    val expandedTextStyle = SpanStyle(
        color = 2131100556.colorResource(),
        fontSize = 2131166213.getDimensionResource().value.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = appFontFamily,
        textDecoration = TextDecoration.None,
    )
    ReadMoreText(
        formattedSpanned,
        showMore,
        Modifier.fillMaxWidth(),
        setShowMore,
        null,
        textStyle,
        null,
        false,
        collapsedLabel,
        2,
        2,
        collapsedTextStyle,
        lessLabel,
        expandedTextStyle,
        2,
        CollapseCriterion.CHARACTERS,
        0,
        expanded,
        onSeeMore
    )
}

/**
 * Pushes the head node of each child of [node]'s layout node onto this stack, last child first.
 */
internal fun MutableVector<Modifier.Node>.eachLayoutCoordinator(node: Modifier.Node) {
    // Children are visited from the last index down to 0. The first child therefore ends up on top
    // of the stack and comes out first from lastNodeOrNull.
    val children = (node.requireLayoutNode() as LayoutNode).zSortedChildren
    var index = children.size
    if (index > 0) {
        index--
        val content = children.content
        do {
            add((content[index] as LayoutNode).nodes.head)
        } while (--index >= 0)
    }
}

/** Removes and returns the last node, or null if there is no node. */
internal fun MutableVector<Modifier.Node>?.lastNodeOrNull(): Modifier.Node? =
    if (this == null || isEmpty()) null else removeAt(size - 1)

// No-op by default
internal fun ProgressCounter.checkAttributes(canvasWidth: Long, attributes: AuthSchemeOptionsBuilder) {
}

/**
 * Adds a placeholder string (e.g ?) according to the query arguments
 */
fun StringBuilder.appendPlaceholders(queryArguments: Int) {
    // For 3 this appends "?,?,?". For 0 or a negative count nothing is appended.
    for (i in 0 until queryArguments) {
        append("?")
        if (i < queryArguments - 1) {
            append(",")
        }
    }
}

internal fun Fragment.applyMaterialTransitions() {
    // Exit moves forward and reenter moves backward on the Y axis, each lasting 300 ms. Enter and
    // return transitions are left as they are.
    exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true).apply { setDuration(300L) }
    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false).apply { setDuration(300L) }
}

// Bit 2 of the kind set marks layout nodes
internal fun Modifier.Node.findLayoutNode(): LayoutModifierNode? {
    // The aggregate kind bit lets nodes without any layout part return null at once.
    if ((kindSet and 2) != 0) {
        if (this is LayoutModifierNode) return this
        if (this is DelegatingNode) {
            var res: Modifier.Node? = delegate
            while (res != null) {
                if (res is LayoutModifierNode) return res
                // Descends into a delegate only while that node still carries the layout bit, and
                // otherwise moves on through child. The first LayoutModifierNode reached is
                // returned.
                res = if (res is DelegatingNode && (res.kindSet and 2) != 0) res.delegate else res.child
            }
        }
    }
    return null
}

/**
 * Yields a continuation only for an indented line with text after its first character, following
 * an entry whose value is non-empty. The stored value is the trimmed line, and an empty rawTag
 * makes first() throw.
 */
internal fun parseHandle(input: TagLine, parser: TagEntry?): Continuation2?{
    val tagValue = input.rawTag
    return if(tagValue.first().isWhitespace() && !tagValue.substring(1).isBlank() && parser != null && parser.value.isNotEmpty())Continuation2(tagValue.trim()) else null
}

internal fun parseNameValue(input: TagLine, parser: TagEntry?): NestedTag? {
    val tagValue = input.rawTag
    // An indented name/value line becomes a NestedTag only under an entry whose value is empty.
    if (tagValue.first().isWhitespace() && tagValue.trimStart().isNameValuePair && parser != null && parser.value.isEmpty()){
        val (name,value) = tagValue.splitPair()
        return NestedTag(name, value)
    }
    return null
}

internal fun parseWithLabel(input: TagLine, parser: TagSection?): TagEntry?{
    val tagValue = input.rawTag
    // Only unindented name/value lines inside a non-null section become entries. The value is cut
    // at the first " #" and then at the first " ;".
    return if(tagValue.first().isWhitespace()) null else if(tagValue.isNameValuePair) { if (parser == null) null else tagValue.splitPair().let { TagEntry(it.first, it.second.firstSplitPart(" #").firstSplitPart(" ;")) } } else null
}

internal fun j0_2.getViewModelCreationExtras(): CreationExtras {
    // Owners that supply no default factory get CreationExtras.Empty.
    return when (this) {
        is HasDefaultViewModelProviderFactory -> this.defaultViewModelCreationExtras
        else -> CreationExtras.Empty
    }
}

internal fun extractDomainName(url: String): String? = if (url.lastIndexOf(".") == -1) null else {
    var tmp = url.substring(url.lastIndexOf(".") + 1)
    if (tmp.indexOf("%") > -1) tmp = tmp.substring(0, tmp.indexOf("%"))
    if (tmp.indexOf("/") > -1) tmp = tmp.substring(0, tmp.indexOf("/"))
    tmp.lowercase(
        Locale.getDefault()
    )
}

internal fun S6.i_2.getRequiredTrait(): String {
    // Matches on the exact runtime class, so a subclass of U6.h_2 is not found. When no element
    // matches, it throws IllegalArgumentException.
    val trait = (c as Iterable<*>).firstOrNull { (it as S6.c_2).javaClass == U6.h_2::class.java } as S6.c_2?
        ?: throw IllegalArgumentException("Expected to find trait ${U6.h_2::class} in $this but was not present.")
    return (trait as U6.h_2).a
}

fun runTraced(
    tracer: M4.r_2,
    label: String,
    executor: java.util.concurrent.Executor,
    callable: () -> Unit
): M4.r_2{
    // The live data starts at M4.r_2.c and is handed both to v_2 and to the returned M4.r_2,
    // alongside the future.
    val operationState = I_2(M4.r_2.c)
    val future = androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(
        v_2(
            executor,
            tracer,
            label,
            callable,
            operationState,
            0
        )
    )
    return M4.r_2(operationState, future)
}

/**
 * A null receiver, or a mode with no PorterDuff counterpart, yields null. PLUS maps to ADD and
 * MODULATE to MULTIPLY.
 */
internal fun BlendModeCompat?.toPorterDuffMode(): PorterDuff.Mode? = when (this) {
    BlendModeCompat.CLEAR -> PorterDuff.Mode.CLEAR
    BlendModeCompat.SRC -> PorterDuff.Mode.SRC
    BlendModeCompat.DST -> PorterDuff.Mode.DST
    BlendModeCompat.SRC_OVER -> PorterDuff.Mode.SRC_OVER
    BlendModeCompat.DST_OVER -> PorterDuff.Mode.DST_OVER
    BlendModeCompat.SRC_IN -> PorterDuff.Mode.SRC_IN
    BlendModeCompat.DST_IN -> PorterDuff.Mode.DST_IN
    BlendModeCompat.SRC_OUT -> PorterDuff.Mode.SRC_OUT
    BlendModeCompat.DST_OUT -> PorterDuff.Mode.DST_OUT
    BlendModeCompat.SRC_ATOP -> PorterDuff.Mode.SRC_ATOP
    BlendModeCompat.DST_ATOP -> PorterDuff.Mode.DST_ATOP
    BlendModeCompat.XOR -> PorterDuff.Mode.XOR
    BlendModeCompat.PLUS -> PorterDuff.Mode.ADD
    BlendModeCompat.MODULATE -> PorterDuff.Mode.MULTIPLY
    BlendModeCompat.SCREEN -> PorterDuff.Mode.SCREEN
    BlendModeCompat.OVERLAY -> PorterDuff.Mode.OVERLAY
    BlendModeCompat.DARKEN -> PorterDuff.Mode.DARKEN
    BlendModeCompat.LIGHTEN -> PorterDuff.Mode.LIGHTEN
    else -> null
}

fun DelegatableNode.requireCoordinator(kind: Int): NodeCoordinator {
    var coordinator = (this as Modifier.Node).node.coordinator!!
    // When this node is the tail of its coordinator and the kind counts the node itself, the
    // wrapped inner coordinator is used. Both !! operators throw if the node or the inner
    // coordinator is missing.
    if (coordinator.tail === this && NodeKind<Any>(kind).includeSelfInTraversal) {
        coordinator = coordinator.wrapped!!
    }
    return coordinator
}

fun DelegatableNode.requireLayoutCoordinates(): NodeCoordinator {
    // Both the node and its coordinator's tail must be attached. Kind 2 is the layout bit used in
    // findLayoutNode.
    if (!(this as Modifier.Node).node.isAttached) {
        throwIllegalStateException("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
    }
    val coordinator = requireCoordinator(2) as NodeCoordinator
    if (!coordinator.tail.isAttached) {
        throwIllegalStateException("LayoutCoordinates is not attached.")
    }
    return coordinator
}

fun DelegatableNode.requireLayoutNode(): LayoutNode {
    val coordinator = (this as Modifier.Node).node.coordinator
        ?: throwIllegalStateExceptionForNullCheck("Cannot obtain node coordinator. Is the Modifier.Node attached?")
    return coordinator.layoutNode
}

fun DelegatableNode.requireOwner(): N_2 =
    (requireLayoutNode() as LayoutNode).owner ?: throwIllegalStateExceptionForNullCheck("This node does not have an owner.")

infix fun Int.intsEqual(other: Int): Boolean = this == other

fun valuesEqual(first: Int, second: Int): Boolean = first == second

abstract class ComposeUtils  {
    /**
     * Every hook is an empty open method, so subclasses override only the ones they need.
     */
    open fun onSetup(context: Context, e: com.bumptech.glide.GlideBuilder) {}

    open fun onFragmentCreated(f: Fragment?){
    }

    open fun onViewCreated(fm: l0_2?, f: Fragment?, view: View?) {}

    open fun onRegister(context: Context, registry: com.bumptech.glide.Glide, requestManager: com.bumptech.glide.Registry) {}

    /** The helpers of this file under the names their callers use. */
    companion object {
        @Composable
        fun ReadMoreText(text: String, expanded: Boolean) = app.ui.readmore.ReadMoreText(text, expanded)

        @JvmStatic
        fun applyMaterialTransitions(fragment: Fragment) = fragment.applyMaterialTransitions()

        @JvmStatic
        fun checkAttributes(counter: ProgressCounter, byteCount: Long, attributes: AuthSchemeOptionsBuilder) =
            counter.checkAttributes(byteCount, attributes)
    }
}
