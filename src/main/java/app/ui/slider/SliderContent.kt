/*
 * Draws the Material3 slider track for a given SliderState with a fixed 4 dp padding, the supplied
 * colors and enabled flag, no stop indicator and no gap between thumb and track.
 */
package app.ui.slider

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderState
import androidx.compose.material3.SliderDefaults
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SliderContent(val colors: SliderColors, val enabled: Boolean) : @Composable (SliderState)->Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override operator fun invoke(sliderState: SliderState) {
        // The caller's colors and enabled flag are passed through unchanged.
        SliderDefaults.Track(
            sliderState = sliderState,
            modifier = Modifier.padding(4.dp),
            enabled = enabled,
            colors = colors,
            drawStopIndicator = null,
            thumbTrackGapSize = 0.dp
        )
    }
}
