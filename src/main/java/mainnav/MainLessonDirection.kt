/*
 * Navigation directions from the main fragment to a lesson's detail. They carry lesson and
 * downloadItem as Parcelables under those keys, and either may be null.
 */
package mainnav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** From the main shell to a lesson's detail. */
data class MainLessonDirection(val lesson: Lesson?, val downloadItem: DownloadItem?) : NavDirections {

    override val actionId: Int
        get() = R.id.action_mainFragment_to_lessonDetailFragment

    override val arguments: Bundle
        get() {
            // Built anew on each read of arguments, so every caller gets a separate Bundle.
            val result = Bundle()
            result.putParcelable("lesson", this.lesson)
            result.putParcelable("downloadItem", this.downloadItem)
            return result
        }
}
