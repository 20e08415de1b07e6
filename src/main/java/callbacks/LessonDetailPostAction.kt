package callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post

/** From the lesson screen to the cast-method choice for [lesson] or [post]. */
data class LessonDetailPostAction(val lesson: Lesson?, val post: Post?) : NavDirections {
    override val actionId: Int = R.id.action_lessonDetailFragment_to_chooseCastMethodFragment

    override val arguments: Bundle
        get() = bundleOf("lesson" to lesson, "post" to post)
}
