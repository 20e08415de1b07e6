/*
 * Reports a clip as played; failures are only printed, never placed in state.
 */
package br.com.alvebex.clips.viewmodel

suspend fun ClipsViewModel.markClipPlayed(clipId: Int) {
    try {
        repository.api.markClipPlayed(clipId.toString())
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
