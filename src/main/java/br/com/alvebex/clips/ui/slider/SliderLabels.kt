package br.com.alvebex.clips.ui.slider

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import media.Media

// The position label of a slider: the value over max, centred on position within the given width.
@Composable
fun sliderWithLabel(text: Float, max: Float, widthConstraintsDp: Float, position: Float) =
    progressLabel(currentTime = text, totalDuration = max, buffered = widthConstraintsDp, duration = position)

// SliderWithLabel where a null interaction source or thumb and a thumb width of 0 take its defaults.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaSlider(
    media: Media,
    position: Long,
    seekMediaTo: (Long) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    colors: SliderColors,
    interactionSource: MutableInteractionSource?,
    steps: Int,
    thumb: (@Composable (SliderState) -> Unit)?,
    valueRange: ClosedFloatingPointRange<Float>,
    thumbWidth: Float,
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val width = if (thumbWidth > 0f) thumbWidth.dp else 24.dp
    if (thumb == null) {
        SliderWithLabel(media, position, seekMediaTo, modifier, enabled, colors, source, steps, valueRange = valueRange, thumbWidth = width)
    } else {
        SliderWithLabel(media, position, seekMediaTo, modifier, enabled, colors, source, steps, thumb, valueRange, width)
    }
}
