/*
 * Navigation arguments for a lesson screen, read from a Bundle by fromBundle, with defaults for
 * missing keys.
 */
package attachments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class LessonArgs(
    val lesson: Lesson? = null,
    val isFileCheckEnabled: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LessonArgs {
            // Sets the class loader so the stored Lesson can be restored from the bundle.
            bundle.setClassLoader(LessonArgs::class.java.classLoader)
            val __lesson: Lesson?
            if (bundle.containsKey("lesson")) {
                // A Lesson that is neither Parcelable nor Serializable can't be carried in a
                // Bundle, so this throws instead.
                if (!Parcelable::class.java.isAssignableFrom(Lesson::class.java) && !Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                    throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __lesson = bundle.get("lesson") as Lesson?
            } else {
                __lesson = null
            }
            // A missing key gives false, the same default as the constructor.
            val __isFileCheckEnabled = if (bundle.containsKey("isFileCheckEnabled")) bundle.getBoolean("isFileCheckEnabled") else false
            return LessonArgs(__lesson, __isFileCheckEnabled)
        }
    }
}
