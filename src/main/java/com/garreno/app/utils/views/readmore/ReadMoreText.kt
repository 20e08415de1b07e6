package com.garreno.app.utils.views.readmore

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

/** Whether collapsed text is cut by lines only, or also by characters. */
enum class CollapseCriterion { LINES, CHARACTERS }

/**
 * Text shown collapsed, ending in [readMoreText], until that label is tapped; expanded, it ends in
 * [readLessText]. Collapsed text keeps at most [collapsedMaxLines] lines and [collapsedMaxParagraphs]
 * paragraphs, and with [CollapseCriterion.CHARACTERS] at most [collapsedMaxCharacters] characters
 * (0: 40 a line). Text within those limits has no label. With [onSeeMore], "read more" calls it
 * instead of expanding. [alwaysExpanded] shows the whole text with no label. Taps toggle anywhere
 * on the text when [toggleOnWholeText], else only on the label. "Read less" is shown only for text
 * of more than [readLessMinLines] paragraphs or over the collapsed limits.
 */
@Composable
fun ReadMoreText(
    text: AnnotatedString,
    expanded: Boolean,
    modifier: Modifier,
    onExpandedChange: ((Boolean) -> Unit)?,
    color: Color?,
    style: TextStyle,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    toggleOnWholeText: Boolean,
    readMoreText: String,
    collapsedMaxLines: Int,
    collapsedMaxParagraphs: Int,
    readMoreStyle: SpanStyle,
    readLessText: String,
    readLessStyle: SpanStyle,
    readLessMinLines: Int,
    collapseCriterion: CollapseCriterion,
    collapsedMaxCharacters: Int,
    alwaysExpanded: Boolean,
    onSeeMore: (() -> Unit)?,
) {
    val paragraphs = text.text.split('\n')
    var lineCut by remember(text, collapsedMaxLines, expanded) { mutableStateOf(-1) }
    var cut = text.length
    if (collapseCriterion == CollapseCriterion.CHARACTERS) {
        cut = minOf(cut, if (collapsedMaxCharacters > 0) collapsedMaxCharacters else collapsedMaxLines * 40)
    }
    if (paragraphs.size > collapsedMaxParagraphs) {
        cut = minOf(cut, paragraphs.take(collapsedMaxParagraphs).sumOf { it.length + 1 } - 1)
    }
    if (lineCut >= 0) cut = minOf(cut, lineCut)
    val collapsible = !alwaysExpanded && (cut < text.length || paragraphs.size > readLessMinLines)
    val body = when {
        !collapsible -> text
        expanded -> buildAnnotatedString { append(text); append(" ") }
        else -> buildAnnotatedString { append(text.subSequence(0, cut)); append("… ") }
    }
    val labelStart = body.length
    val shown = when {
        !collapsible -> body
        expanded -> body + buildAnnotatedString { withStyle(readLessStyle) { append(readLessText) } }
        else -> body + buildAnnotatedString { withStyle(readMoreStyle) { append(readMoreText) } }
    }
    ClickableText(
        text = shown,
        modifier = modifier,
        style = if (color != null) style.copy(color = color) else style,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (collapsible && !expanded) collapsedMaxLines else Int.MAX_VALUE,
        onTextLayout = { layout ->
            if (!alwaysExpanded && !expanded &&
                (layout.multiParagraph.didExceedMaxLines || layout.lineCount > collapsedMaxLines)
            ) {
                val end = layout.getLineEnd(minOf(collapsedMaxLines, layout.lineCount) - 1, visibleEnd = true)
                lineCut = maxOf(0, minOf(cut, end) - readMoreText.length - 2)
            }
            onTextLayout?.invoke(layout)
        },
    ) { offset ->
        if (!collapsible || (!toggleOnWholeText && offset < labelStart)) return@ClickableText
        if (!expanded && onSeeMore != null) onSeeMore() else onExpandedChange?.invoke(!expanded)
    }
}
