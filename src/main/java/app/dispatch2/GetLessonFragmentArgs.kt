/*
 * Rebuilds the lesson screen's arguments from a navigation bundle, filling a default for any
 * missing key: a null lesson, an empty id string and an id of -1.
 */
package app.dispatch2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class GetLessonFragmentArgs(
    val lesson: Lesson?,
    val lessonIdString: String,
    val lessonId: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GetLessonFragmentArgs {
            // The class loader is set before any read so the bundle can unmarshal the Lesson
            // value.
            bundle.setClassLoader(GetLessonFragmentArgs::class.java.classLoader)
            val __lesson: Lesson?
            if (bundle.containsKey("lesson")) {
                // The empty if body lets the read go ahead. A Lesson type that is neither
                // Parcelable nor Serializable throws before the value is read.
                if (Parcelable::class.java.isAssignableFrom(Lesson::class.java) || Serializable::class.java.isAssignableFrom(
                        Lesson::class.java
                    )
                )
                else throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                __lesson = bundle.get("lesson") as Lesson?
            } else {
                __lesson = null
            }
            val __lessonIdString: String
            // A key that is present but holds null throws, while an absent key yields an empty
            // string.
            __lessonIdString = if (bundle.containsKey("lesson_id_string")) {
                bundle.getString("lesson_id_string")
                    ?: throw IllegalArgumentException("Argument \"lesson_id_string\" is marked as non-null but was passed a null value.")
            } else ""

            return GetLessonFragmentArgs(
                lesson = __lesson,
                lessonIdString = __lessonIdString,
                lessonId = if (bundle.containsKey("lesson_id")) bundle.getInt("lesson_id") else -1
            )
        }
    }
}
