package callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R

/** From a lesson to its HTML content at [url]. */
data class OpenHtmlLessonAction(val url: String) : NavDirections {
    override val actionId: Int = R.id.action_lesson_to_html_lesson

    override val arguments: Bundle
        get() = bundleOf("url" to url)
}
