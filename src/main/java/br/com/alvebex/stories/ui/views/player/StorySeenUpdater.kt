/*
 * Marks one story as seen through the view model's repository API. On success it records the story
 * locally and announces it to other components with a local broadcast.
 */
package br.com.alvebex.stories.ui.views.player

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import br.com.alvebex.stories.viewmodel.StoriesViewModel
import com.garreno.app.ui.stories.model.SeenStoryRequest

internal suspend fun sendSeenStory(
    viewModel: StoriesViewModel,
    storyId: Int,
    context: Context,
    seenStories: MutableState<MutableList<Int>>
) {
    val response = viewModel.repository.api.markStorySeen(SeenStoryRequest(listOf(storyId)))
    // On a failed response nothing is added or broadcast, and any exception from the call
    // propagates to the caller.
    if (response.isSuccessful) {
        // Appends to the existing list in place instead of assigning a new state value.
        seenStories.value.add(element = storyId)
        val intent = Intent("STORY_HAS_BEEN_UPDATED").apply {
            putExtra("BR_STORIES_ID", storyId)
            putExtra("STORIES_UPDATE_ACTION", "STORIES_SEEN_ACTION")
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
