package app.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import util.formatTime

/**
 * The label a slider shows over its thumb: the current value, a playback position in
 * milliseconds, as time.
 */
@OptIn(ExperimentalMaterial3Api::class)
class LabelContent(val stateHolder: MutableState<SliderState>, val kind: Int) :
    @Composable
    (TooltipScope) -> Unit {
    @Composable
    override operator fun invoke(scope: TooltipScope) {
        with(scope) {
            PlainTooltip {
                Text(formatTime(stateHolder.value.value.toLong()))
            }
        }
    }
}
