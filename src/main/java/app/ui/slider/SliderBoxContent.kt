/*
 * Composable box content that places a value label above a slider, converting the slider value
 * into a horizontal position within the available width.
 */
package app.ui.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import br.com.alvebex.clips.ui.slider.sliderWithLabel

class SliderBoxContent(val value: Float, val valueRange: ClosedFloatingPointRange<Float>, val padding: Float, val visibleState: MutableState<Boolean>) :
    @Composable
    (BoxWithConstraintsScope) -> Unit {
    @Composable
    override operator fun invoke(scope: BoxWithConstraintsScope) {
        val widthConstraintsDp: Float = if(scope.constraints.hasBoundedWidth) scope.maxWidth.value else Float.POSITIVE_INFINITY
        val offsetDp: Float = padding+8

        val start = valueRange.start
        val coercedOffset = value.coerceIn(start, valueRange.endInclusive)
        val rangeLength = valueRange.endInclusive - start
        // A zero-length range yields 0 instead of dividing by zero.
        val percentageOfRangeLength = if(rangeLength==0f) 0f else (coercedOffset - start) / rangeLength
        // Example: range 0..10, value 5, width 200 and padding 12 give an offset of 20 and a
        // position of (200-20)*0.5 = 90.
        val position = (widthConstraintsDp-offsetDp) * percentageOfRangeLength.coerceIn(0f, 1f)

        // The label appears only for values above the range start and while visibleState is true.
        if(value > start && visibleState.value) {
            val widthConstraintsDpLabel: Float = if(scope.constraints.hasBoundedWidth) scope.maxWidth.value else Float.POSITIVE_INFINITY
            sliderWithLabel(
                text = value,
                max = valueRange.endInclusive,
                widthConstraintsDp = widthConstraintsDpLabel,
                position = position
            )
        }

    }
}
