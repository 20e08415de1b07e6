/*
 * Reports a seek to the view model: the source's current index goes to onForward when forward is
 * true, else to onBackward, and a null index does nothing.
 */
package br.com.alvebex.clips

import br.com.alvebex.clips.viewmodel.ClipsViewModel
import content.IndexSource

private class ClipsForwardSeekAction(
    private val indexSource: IndexSource,
    private val forward: Boolean,
    private val viewModel: ClipsViewModel,
) {
    suspend operator fun invoke() {
        val index = indexSource.index ?: return
        if (forward) {
            viewModel.onForward(
                index,
            )
        } else {
            viewModel.onBackward(
                index
            )
        }
    }
}
