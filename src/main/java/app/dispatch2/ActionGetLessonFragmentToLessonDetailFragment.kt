/*
 * Describes one navigation step to the lesson detail screen. The action id names the destination,
 * and the arguments bundle carries the lesson, a comment id and an optional download item. The
 * bundle is rebuilt each time arguments is read.
 */
package app.dispatch2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class ActionGetLessonFragmentToLessonDetailFragment(
    val lesson: Lesson,
    val commentId: Int = -1,
    val downloadItem: DownloadItem? = null
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_getLessonFragment_to_lessonDetailFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type check decides how the lesson is stored. If the Lesson type is neither
            // Parcelable nor Serializable, every read of arguments throws.
            if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putParcelable("lesson", this.lesson as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putSerializable("lesson", this.lesson as Serializable)
            } else {
                throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putInt("comment_id", this.commentId)
            // Unlike the lesson, a download item whose type supports neither form is simply left
            // out, with no error. A null download item is stored as a null value.
            if (Parcelable::class.java.isAssignableFrom(DownloadItem::class.java)) {
                result.putParcelable("downloadItem", this.downloadItem as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(DownloadItem::class.java)) {
                result.putSerializable("downloadItem", this.downloadItem as Serializable?)
            }
            return result
        }
}
