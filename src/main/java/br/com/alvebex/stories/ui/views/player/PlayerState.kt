package br.com.alvebex.stories.ui.views.player

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import br.com.alvebex.stories.viewmodel.StoriesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal fun setPaused(pausedState: MutableState<Boolean>, paused: Boolean) {
    pausedState.value = paused
}

/**
 * Follows the settled page of the story groups: when this group (page) is shown, its progress restarts
 * and its current story is marked seen, once.
 */
internal class PageCollector(
    private val page: Int,
    private val storyIds: MutableState<MutableList<Int>>,
    private val coroutineScope: CoroutineScope,
    private val currentPage: MutableIntState,
    private val progress: MutableIntState,
    private val seenStories: MutableState<MutableList<Int>>,
    private val viewModel: StoriesViewModel,
    private val context: Context
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value != page) return
        progress.intValue = 0
        val storyId = storyIds.value.getOrNull(currentPage.intValue) ?: return
        if (storyId !in seenStories.value) {
            coroutineScope.launch { sendSeenStory(viewModel, storyId, context, seenStories) }
        }
    }
}
