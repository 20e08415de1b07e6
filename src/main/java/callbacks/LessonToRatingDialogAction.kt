/*
 * Navigation directions from a lesson to the rating dialog, carrying a nullable lesson and the
 * force flag.
 */
package callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class LessonToRatingDialogAction(
    val lesson: Lesson?,
    val isForceRating: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_lesson_to_rating_dialog

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
                // A null lesson is still stored; if the class fits neither type, "lesson" is left
                // out.
                result.putParcelable("lesson", lesson as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putSerializable("lesson", lesson as Serializable?)
            }
            // isForceRating is always stored, whatever happens to the lesson.
            result.putBoolean("isForceRating", isForceRating)
            return result
        }

    override fun toString(): String =
        "ActionLessonDetailFragmentToRatingDialogFragment(lesson=" + lesson + ", isForceRating=" + isForceRating + ")"
}
