/*
 * Navigation directions from a lesson to the quiz, putting the non-null lesson into the bundle
 * under "lesson".
 */
package callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class LessonToQuizAction(val lesson: Lesson) : NavDirections {
    override val actionId: Int = R.id.action_lesson_to_quiz

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
                // The lesson is non-null here, so it is cast to a non-null type.
                result.putParcelable("lesson", lesson as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putSerializable("lesson", lesson as Serializable)
            } else {
                // A Lesson type that is neither Parcelable nor Serializable stops bundle building
                // with this exception.
                throw UnsupportedOperationException(
                    Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun toString(): String = "ActionLessonDetailFragmentToQuizFragment(lesson=" + lesson + ")"
}
