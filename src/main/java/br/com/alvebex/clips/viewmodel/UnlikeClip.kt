/*
 * Removes the like from one clip; errors are printed and swallowed.
 */
package br.com.alvebex.clips.viewmodel

suspend fun ClipsViewModel.unlikeClip(clipId: Int) {
    try {
        repository.api.unlikeClip(clipId.toString())
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
