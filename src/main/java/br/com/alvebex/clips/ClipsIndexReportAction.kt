/*
 * Passes the source's current index to onForward, and a null index returns early without calling
 * the view model.
 */
package br.com.alvebex.clips

import br.com.alvebex.clips.viewmodel.ClipsViewModel
import content.IndexSource

private class ClipsIndexReportAction(
    private val indexSource: IndexSource,
    private val viewModel: ClipsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.onForward(
            indexSource.index ?: return
        )
    }
}
