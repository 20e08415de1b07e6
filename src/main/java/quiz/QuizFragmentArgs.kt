/*
 * Unpacks the quiz screen's lesson argument from a navigation Bundle. fromBundle requires the
 * "lesson" key and a non-null Lesson, and throws IllegalArgumentException otherwise.
 */
package quiz

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class QuizFragmentArgs(
    val lesson: Lesson
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuizFragmentArgs {
            // The class loader is set before any read, so that the parcelled Lesson can be rebuilt
            // from this app's classes.
            bundle.setClassLoader(QuizFragmentArgs::class.java.classLoader)
            val __lesson: Lesson
            if (bundle.containsKey("lesson")) {
                // This exception means Lesson is neither Parcelable nor Serializable, so no Bundle
                // could carry it.
                if (!Parcelable::class.java.isAssignableFrom(Lesson::class.java) && !Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                    throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __lesson = bundle.get("lesson") as Lesson?
                    ?: throw IllegalArgumentException("Argument \"lesson\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"lesson\" is missing and does not have an android:defaultValue")
            }
            return QuizFragmentArgs(__lesson)
        }
    }
}
