/*
 * Passes the page index held in the shared int state to the view model's page-selection handler.
 */
package br.com.alvebex.stories.ui.views.player

import androidx.compose.runtime.MutableIntState
import br.com.alvebex.stories.viewmodel.StoriesViewModel

internal suspend fun notifyCurrentPage(
    viewModel: StoriesViewModel,
    currentPage: MutableIntState
) {
    viewModel.onPageSelected(currentPage.intValue)
}
