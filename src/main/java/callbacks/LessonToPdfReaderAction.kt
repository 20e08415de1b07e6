/*
 * Navigation directions from a lesson to the PDF reader, carrying the lesson, download item,
 * attachment, title, file URL and attachment flag. The argument bundle is built on each read,
 * using keys named after the properties.
 */
package callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class LessonToPdfReaderAction(
    val downloadItem: DownloadItem?,
    val lesson: Lesson?,
    val title: String?,
    val fileURL: String?,
    val isAttachment: Boolean,
    val attachment: Attachment?
) : NavDirections {
    /**
     * Destination action id the navigation component resolves.
     */
    override val actionId: Int = R.id.action_lesson_to_pdf_reader

    // Model arguments go in as Parcelable or Serializable, whichever the model class implements.
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared class, not the value, so a null lesson is still stored
            // under "lesson".
            if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putParcelable("lesson", lesson as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                // If Lesson is neither Parcelable nor Serializable, the key is left out without an
                // error.
                result.putSerializable("lesson", lesson as Serializable?)
            }
            result.putString("title", title)
            result.putString("fileURL", fileURL)
            if (Parcelable::class.java.isAssignableFrom(DownloadItem::class.java)) {
                result.putParcelable("downloadItem", downloadItem as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(DownloadItem::class.java)) {
                result.putSerializable("downloadItem", downloadItem as Serializable?)
            } else {
                // Unlike lesson and attachment, a download item type that cannot be stored stops
                // the bundle with this exception.
                throw UnsupportedOperationException(
                    DownloadItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putBoolean("isAttachment", isAttachment)
            // Same rule as lesson: stored when the class allows it, left out otherwise.
            if (Parcelable::class.java.isAssignableFrom(Attachment::class.java)) {
                result.putParcelable("attachment", attachment as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Attachment::class.java)) {
                result.putSerializable("attachment", attachment as Serializable?)
            }
            return result
        }

    /**
     * Replaces the generated data class toString with a fixed label and every property.
     */
    override fun toString(): String =
        "ActionLessonDetailFragmentToPDFReaderFragment(downloadItem=" + downloadItem + ", lesson=" + lesson +
            ", title=" + title + ", fileURL=" + fileURL + ", isAttachment=" + isAttachment +
            ", attachment=" + attachment + ")"
}
