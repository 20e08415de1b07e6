package callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson

/** From a lesson to the lesson resolver, which opens [lesson] by its action. */
data class OpenLessonAction(val lesson: Lesson?, val lessonIdString: String, val lessonId: Int) : NavDirections {
    override val actionId: Int = R.id.action_lesson_to_get_lesson

    override val arguments: Bundle
        get() = bundleOf("lesson" to lesson, "lesson_id_string" to lessonIdString, "lesson_id" to lessonId)
}
