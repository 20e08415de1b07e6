package attachmentviewer

import androidx.navigation.NavDirections
import callbacks.LessonToPdfReaderAction
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** Where a tap in the attachments list leads. */
object ClickTarget {
    /** A PDF attachment that may not be shared opens in the app's PDF reader. */
    fun AttachmentInfo(
        downloadItem: DownloadItem?,
        lesson: Lesson?,
        title: String?,
        file: String?,
        attachment: Attachment
    ): NavDirections = LessonToPdfReaderAction(downloadItem, lesson, title, file, true, attachment)
}
