/*
 * Navigation directions that open a lesson. Each read of arguments builds a fresh Bundle holding
 * the lesson under the key lesson, stored as whichever of Parcelable or Serializable Lesson
 * implements.
 */
package lessondetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import java.io.Serializable

/** Opens a lesson. */
data class LessonDirections(
    val lesson: Lesson
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_lesson

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a Lesson that implements both is stored as
            // Parcelable. If it implements neither, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putParcelable("lesson", this.lesson as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                result.putSerializable("lesson", this.lesson as Serializable)
            } else {
                throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
