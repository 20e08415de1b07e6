package callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/**
 * From a lesson to its downloadable material (its attachments list), with the lesson and its download
 * (either may be null); the list looks for the attachments' local files once the lesson is downloaded.
 */
data class LessonToDownloadScreenAction(val lesson: Lesson?, val downloadItem: DownloadItem?) : NavDirections {
    override val actionId: Int = R.id.action_lesson_to_downloads

    override val arguments: Bundle
        get() = bundleOf("lesson" to lesson, "downloadItem" to downloadItem, "isFileCheckEnabled" to (downloadItem?.download_status == 3))
}
