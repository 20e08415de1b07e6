/*
 * Calls onSent once the given page is the pager's current page, with seeked as a one-shot guard.
 */
package br.com.alvebex.clips

import androidx.compose.foundation.pager.PagerState as a_2
import br.com.alvebex.clips.viewmodel.ClipsViewModel
import content.IndexSource
import state.MutableValue

private class ClipsPageSeekAction(
    private val pagerState: a_2,
    private val page: Int,
    private val indexSource: IndexSource,
    private val seeked: MutableValue<Boolean>,
    private val viewModel: ClipsViewModel,
) {
    suspend operator fun invoke() {
        if (pagerState.currentPage == page) {
            if (!seeked.value) {
                // A null index returns before the flag is set, so a later call can still send.
                val index = indexSource.index ?: return
                seeked.value = true
                viewModel.onSent(
                    index,
                )
            }
        }

    }
}
