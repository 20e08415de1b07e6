/*
 * Composable slider thumb slot that wraps ThumbContent in a Material3 Label, whose label content
 * comes from LabelContent over stateHolder.
 */
package app.ui.slider

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Label
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.components.LabelContent

class SliderSurfaceContent(val interactionSource: MutableInteractionSource, val stateHolder: MutableState<SliderState>, val thumbState: State<*>) :
    @Composable
    (SliderState)->Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override operator fun invoke(it: SliderState) {
        // With isPersistent false, the label shows only while the shared interaction source
        // reports an interaction, not permanently; both slots are built with kind 1.
        Label(
            label = LabelContent(stateHolder, 1),
            interactionSource = interactionSource,
            isPersistent = false,
            content = ThumbContent(thumbState, 1)
        )
    }
}
