/*
 * Sends a like for one clip, printing and swallowing any failure.
 */
package br.com.alvebex.clips.viewmodel

suspend fun ClipsViewModel.likeClip(clipId: Int) {
    try {
        repository.api.likeClip(clipId.toString())
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
