/*
 * Navigation directions from a lesson detail to another lesson's detail. The action id picks the
 * self-navigating action, and the arguments carry lesson and downloadItem under those keys.
 */
package lessondetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** From a lesson detail to another lesson's detail. */
data class LessonDetailDirection(val lesson: Lesson?, val downloadItem: DownloadItem?) : NavDirections {

    override val actionId: Int
        get() = R.id.action_nav_lesson_detail_self

    override val arguments: Bundle
        get() {
            // Each read of arguments builds a new Bundle, and either entry may be null because
            // both properties are nullable.
            val result = Bundle()
            result.putParcelable("lesson", this.lesson)
            result.putParcelable("downloadItem", this.downloadItem)
            return result
        }
}
