package lessondetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R

/** Opens a link found in a lesson in the in-app web view. */
data class LessonLinkDirections(val url: String) : NavDirections {

    override val actionId: Int
        get() = R.id.action_lesson_link

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url)
            return result
        }
}
