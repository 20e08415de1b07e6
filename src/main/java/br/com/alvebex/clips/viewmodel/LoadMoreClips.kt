/*
 * Appends the next page of clips behind a temporary placeholder, removing that placeholder whether
 * the request succeeds or fails.
 */
package br.com.alvebex.clips.viewmodel

import com.garreno.app.domain.clips.Clip

suspend fun ClipsViewModel.loadMoreClips(clipIds: ArrayList<*>) {
    try {
        // Show a placeholder item while the next page loads
        state.value = state.value.copy(clips = state.value.clips + listOf(Clip(isPlaceholder = true)))

        val moreClips = repository.api.getMoreClips(arrayOf(clipIds.toString())).body() as ArrayList<Clip>
        // Every placeholder is filtered out before the new page is appended.
        state.value = state.value.copy(clips = state.value.clips.filter { it.isPlaceholder.not() } + moreClips)

    } catch (e: Exception) {

        // Failures record no error in state, unlike the other loaders.
        state.value = state.value.copy(clips = state.value.clips.filter { it.isPlaceholder.not() })
    }
}
