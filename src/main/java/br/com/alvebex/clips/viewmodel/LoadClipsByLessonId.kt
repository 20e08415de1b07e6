/*
 * Fetches a lesson's clips and appends them to the current list, clearing loading either way and
 * storing the message on failure.
 */
package br.com.alvebex.clips.viewmodel

import com.garreno.app.domain.clips.Clip

suspend fun ClipsViewModel.loadClipsByLessonId(lessonId: Int) {
    state.value = state.value.copy(isLoading = true)
    try {
        val clips = repository.api.getClipsByLessonId(lessonId.toString()).body() as ArrayList<Clip>
        // New clips follow the existing ones rather than replacing them.
        state.value = state.value.copy(clips = state.value.clips + clips, isLoading = false)
    } catch (e: Exception) {
        state.value = state.value.copy(isLoading = false, error = e.message?.toString())
    }
}
