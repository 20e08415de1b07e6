/*
 * Opens the first clip: the fragment's initial page when its arguments have one, otherwise the
 * clip looked up by clipId, which may be null.
 */
package br.com.alvebex.clips

import br.com.alvebex.clips.viewmodel.ClipsViewModel

internal class ClipsInitialPageAction(
    private val fragment: ClipsFragment,
    private val viewModel: ClipsViewModel,
    private val clipId: String?,
) {
    suspend operator fun invoke() =
        if (fragment.hasInitialPage) {
            viewModel.openInitialPage(fragment.initialPage)
        } else {
            viewModel.openClipById(
                clipId,
            )
        }
}
