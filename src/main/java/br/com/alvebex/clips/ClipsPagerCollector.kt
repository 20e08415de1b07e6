/*
 * Feeds each change of the pager's current page, through snapshotFlow, to a CurrentPageCollector
 * built with the fragment, view model and sent flag.
 */
package br.com.alvebex.clips

import androidx.compose.foundation.pager.PagerState as a_2
import androidx.compose.runtime.snapshotFlow
import br.com.alvebex.clips.viewmodel.ClipsViewModel
import clips.CurrentPageCollector
import state.MutableValue

private class ClipsPagerCollector(
    private val pagerState: a_2,
    private val fragment: ClipsFragment,
    private val viewModel: ClipsViewModel,
    private val sentFlag: MutableValue<Boolean>,
) {
    /**
     * Suspends until its coroutine is cancelled.
     */
    suspend operator fun invoke() = snapshotFlow { pagerState.currentPage }
        .collect(CurrentPageCollector(fragment, viewModel, sentFlag))
}
