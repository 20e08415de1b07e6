/*
 * Draws a media seek slider that shows a time label floating above the thumb while the thumb is
 * dragged. SliderWithLabel keeps the slider value in an Animatable: drags snap it to the dragged
 * value, and otherwise it animates to the saved playback position. Only when a drag finishes does
 * it store the target and call seekMediaTo, so intermediate drag values are not sent to
 * seekMediaTo. During a drag it computes the thumb's horizontal centre and passes it to
 * progressLabel, which centres the label on that point while keeping it within the row width.
 */
package br.com.alvebex.clips.ui.slider

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import media.Media
import theme.primaryLabelStyle
import theme.secondaryLabelStyle
import util.formatTime

/**
 * Shows "current / total" time formatted by formatTime. As SliderWithLabel calls it, duration is
 * read as the x position in dp to centre on, and buffered as the width in dp the label must stay
 * within.
 */
@Composable
fun progressLabel(
    currentTime: Float,
    totalDuration: Float,
    buffered: Float,
    duration: Float,
) {
    val density = LocalDensity.current
    // Starts at the raw target x and is rewritten during layout once the label's width is known.
    // The Spacer reads it, so the corrected offset is applied on the following composition.
    var labelOffset by remember { mutableStateOf(duration.dp) }

    val primaryText = colorResource(2131100087).copy(alpha = 0.85f)
    val secondaryText = colorResource(2131100087).copy(alpha = 0.75f)

    Row(
        modifier = Modifier.padding(vertical = 4.dp),
    ) {
        Spacer(Modifier.width(labelOffset))
        Row(
            modifier =
                Modifier
                    .background(colorResource(2131100810), RoundedCornerShape(4.dp))
                    // Centers the label on the target position while keeping it inside the available width.
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // Converts the measured pixel width to dp so it can be combined with the
                        // dp-based target and bound.
                        val labelWidth = with(density) { placeable.width.toDp() }
                        // Example: a target of 81dp, a label of 80dp and a width of 300dp give 81
                        // − 40 = 41dp, which is inside 0..220. A target of 12dp gives −28dp and is
                        // clamped to 0. A label wider than the row makes the upper bound 0, so the
                        // offset becomes 0.
                        labelOffset =
                            (duration.dp - labelWidth / 2)
                                .coerceIn(0.dp, (buffered.dp - labelWidth).coerceAtLeast(0.dp))
                        layout(placeable.width, placeable.height) {
                            placeable.placeRelative(0, 0)
                        }
                    }
                    .padding(4.dp),
        ) {
            // The current time is truncated to a Long before formatting. Both texts take their
            // size from the same dimension resource and differ only in style and alpha.
            Text(
                text = formatTime(currentTime.toLong()),
                modifier = Modifier.wrapContentSize(),
                style =
                    primaryLabelStyle(
                        dimensionResource(2131165460).value.sp,
                        primaryText,
                    ),
            )
            Text(
                text = " / ${formatTime(totalDuration.toLong())}",
                modifier = Modifier.wrapContentSize(),
                style =
                    secondaryLabelStyle(
                        dimensionResource(2131165460).value.sp,
                        secondaryText,
                    ),
            )
        }
    }
}

/**
 * The label is positioned from thumbWidth, not from the measured thumb, so it only lines up when
 * thumbWidth equals the width of the drawn thumb.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SliderWithLabel(
    media: Media,
    position: Long,
    seekMediaTo: (Long) -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    colors: SliderColors,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    steps: Int = 0,
    thumb: @Composable (SliderState) -> Unit = {
        SliderDefaults.Thumb(
            interactionSource = remember { MutableInteractionSource() },
            colors = colors,
            enabled = enabled,
        )
    },
    valueRange: ClosedFloatingPointRange<Float>,
    thumbWidth: Dp = 24.dp,
) {
    var isSeeking by remember { mutableStateOf(false) }
    var isDragging by remember { mutableStateOf(false) }
    // Keyed on position and media, so a new position or media item recreates the state with that
    // value. This restarts the effect below, which animates the slider towards it. A finished drag
    // also writes here, which keeps the slider on the seek target.
    val positionState = rememberSaveable(position, media) { mutableLongStateOf(position) }
    var pendingSeekPosition by remember { mutableStateOf<Long?>(null) }
    // Created once with the initial position and never re-keyed. Later changes reach it only
    // through snapTo or animateTo in the effect below.
    val animatedPosition = remember { Animatable(position.toFloat()) }

    // Follows the dragged value while dragging, otherwise animates towards the playback position.
    LaunchedEffect(pendingSeekPosition, positionState.longValue) {
        val target = pendingSeekPosition
        // A non-null target without an active drag matches neither branch and leaves the value
        // unchanged.
        if (isDragging && target != null) {
            animatedPosition.snapTo(target.toFloat())
        } else if (target == null) {
            // The effect relaunches on each key change, so a new position cancels any running
            // animation and continues from the current value.
            animatedPosition.animateTo(positionState.longValue.toFloat())
        }
    }

    val sliderPosition = animatedPosition.value
    // Pushes the slider down while dragging to make room for the label above it.
    val labelSpacing by animateDpAsState(if (isDragging) 20.dp else 0.dp, label = "")

    // The seeking flag only lasts until the next frame.
    LaunchedEffect(isSeeking) {
        if (isSeeking) {
            // Suspends until the next frame before clearing the flag.
            withFrameNanos { }
            isSeeking = false
        }
    }

    Column {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            if (isDragging) {
                // An empty or reversed range would make the division give infinity or NaN. In that
                // case the fraction is 0 and the label sits at the left end.
                val span = valueRange.endInclusive - valueRange.start
                val fraction =
                    if (span > 0f) ((sliderPosition - valueRange.start) / span).coerceIn(0f, 1f) else 0f
                // The centre moves from thumbWidth/2 to maxWidth − thumbWidth/2. Example: range
                // 0..60000, value 15000, width 300dp and thumb 24dp give a fraction of 0.25 and 12
                // + 276 × 0.25 = 81dp.
                val thumbCenter = thumbWidth / 2 + (maxWidth - thumbWidth) * fraction
                progressLabel(
                    currentTime = sliderPosition,
                    totalDuration = valueRange.endInclusive,
                    buffered = maxWidth.value,
                    duration = thumbCenter.value,
                )
            }
        }
        // Without a minimum interactive size, the Slider is not padded up to the minimum touch
        // size.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            Slider(
                value = sliderPosition,
                onValueChange = { newValue ->
                    isDragging = true
                    pendingSeekPosition = newValue.toLong()
                },
                modifier = modifier.padding(top = labelSpacing),
                enabled = enabled,
                onValueChangeFinished = {
                    pendingSeekPosition?.let { target ->
                        positionState.longValue = target
                        // Runs only when the drag produced a value. A finish without a pending
                        // value just resets the flags.
                        seekMediaTo(target)
                    }
                    pendingSeekPosition = null
                    isDragging = false
                    isSeeking = true
                },
                colors = colors,
                interactionSource = interactionSource,
                steps = steps,
                thumb = thumb,
                valueRange = valueRange,
            )
        }
    }
}
