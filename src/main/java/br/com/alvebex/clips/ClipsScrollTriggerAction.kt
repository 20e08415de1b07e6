/*
 * Calls onScrollTrigger once the scroll offset exceeds 80 (exactly 80 does not fire), and
 * hasTriggered blocks repeats.
 */
package br.com.alvebex.clips

import br.com.alvebex.clips.viewmodel.ClipsViewModel
import content.IndexSource
import scroll.ScrollInfo
import state.MutableValue

private class ClipsScrollTriggerAction(
    private val indexSource: IndexSource,
    private val scrollState: MutableValue<ScrollInfo>,
    private val hasTriggered: MutableValue<Boolean>,
    private val viewModel: ClipsViewModel,
) {
    suspend operator fun invoke() {
        if (scrollState.value.offset > 80 && !hasTriggered.value) {
            // The flag is set before the index check, so a null index still uses up the single
            // trigger.
            hasTriggered.value = true
            viewModel.onScrollTrigger(
                indexSource.index ?: return
            )
        }
    }
}
