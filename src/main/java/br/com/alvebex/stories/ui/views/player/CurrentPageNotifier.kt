package br.com.alvebex.stories.ui.views.player

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import br.com.alvebex.stories.viewmodel.StoriesViewModel

internal suspend fun notifyCurrentPage(
    viewModel: StoriesViewModel,
    currentPage: ParcelableSnapshotMutableIntState
) {
    // Reads the index once; later changes are not forwarded.
    viewModel.onPageSelected(currentPage.intValue)
}
