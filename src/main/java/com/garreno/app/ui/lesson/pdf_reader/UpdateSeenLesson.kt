/*
 * Merges a seen-progress request into a download item and saves the item with updateDownload.
 */
package com.garreno.app.ui.lesson.pdf_reader

import android.content.Context
import com.garreno.persistence.download.updateDownload
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.SeenRequest
import kotlin.math.roundToInt

suspend fun updateSeenLesson(
    it: DownloadItem,
    requireContext: Context,
    request: SeenRequest
) {
    val percentSeen = request.percent
    // Seen means 80 percent or more, reached on this call or stored before.
    it.lesson_seen = percentSeen >= 80 || (it.lesson_percent_seen ?: 0) >= 80
    // The stored percent only grows: 85 over a stored 50 becomes 85, while 40 over a stored 90
    // leaves 90, and the item stays seen.
    if (percentSeen > (it.lesson_percent_seen ?: 0)) {
        it.lesson_percent_seen = percentSeen.roundToInt()
    }
    updateDownload(requireContext, it)
}
