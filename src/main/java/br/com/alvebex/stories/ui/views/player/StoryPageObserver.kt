/*
 * Watches a value read from the pager state and runs a page collector on each change. The
 * collector shares the story ids, current page, progress and seen-story states with the view model
 * and context.
 */
package br.com.alvebex.stories.ui.views.player

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import br.com.alvebex.stories.viewmodel.StoriesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import snapshots.PagerStateReader

internal suspend fun observeStoryPages(
    pagerState: PagerState,
    page: Int,
    storyIds: MutableState<MutableList<Int>>,
    coroutineScope: CoroutineScope,
    currentPage: MutableIntState,
    progress: MutableIntState,
    seenStories: MutableState<MutableList<Int>>,
    viewModel: StoriesViewModel,
    context: Context
) {
    // Repeated values are dropped, so the collector runs once per new value, and collection ends
    // only when the caller's coroutine is cancelled.
    snapshotFlow(PagerStateReader(pagerState, 2))
        .distinctUntilChanged()
        .collect(
            PageCollector(
                page,
                storyIds,
                coroutineScope,
                currentPage,
                progress,
                seenStories,
                viewModel,
                context
            )
        )
}
