/*
 * Fetches one category's clips and appends them to state, raising the loading flag before the
 * request and clearing it afterwards.
 */
package br.com.alvebex.clips.viewmodel

import com.garreno.app.domain.clips.Clip

suspend fun ClipsViewModel.loadClips(category: String) {
    state.value = state.value.copy(isLoading = true)
    try {
        // A null body fails the cast, so it ends in the catch below.
        val clips = repository.api.getClips(category).body() as ArrayList<Clip>
        state.value = state.value.copy(clips = state.value.clips + clips, isLoading = false)
    } catch (e: java.lang.Exception) {
        state.value = state.value.copy(isLoading = false, error = e.message?.toString())
    }
}
