/*
 * Reports a clip as viewed, printing rather than rethrowing any exception.
 */
package br.com.alvebex.clips.viewmodel

suspend fun ClipsViewModel.markClipViewed(clipId: Int) {
    try {
        repository.api.markClipViewed(clipId.toString())
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
