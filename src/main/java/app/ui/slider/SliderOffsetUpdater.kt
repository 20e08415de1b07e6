/*
 * On each layout pass, stores in valueState a label offset clamped using the measured label width.
 */
package app.ui.slider

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SliderOffsetUpdater(val density: Density, val minOffset: Float, val position: Float, val valueState: MutableState<Dp>) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        val newWidthDp = with(density) { it.size.width.toDp().value }
        val offsetDp = minOffset-(newWidthDp + 8)
        // Example: minOffset 200 and width 40 give a limit of 152; position 160 yields 152,
        // position 50 yields 50, and position 5 yields 8.
        valueState.value = (if (position >= offsetDp) offsetDp else if (position > 8) position else 8f).dp
    }
}
