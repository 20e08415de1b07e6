/*
 * Navigation arguments for the notebook edit screen, read from a Bundle by fromBundle. Every key
 * is optional. A missing "note" gives null, a missing "fromLessonDetail" gives false, and a
 * missing "lesson_id" gives -1, which matches the constructor defaults.
 */
package notebook

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Note
import java.io.Serializable

data class EditNotebookFragmentArgs(
    val note: Note? = null,
    val fromLessonDetail: Boolean = false,
    val lessonId: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditNotebookFragmentArgs {
            // The class loader is set before any read so that a stored Note can be unmarshalled
            // with this app's classes.
            bundle.classLoader = EditNotebookFragmentArgs::class.java.classLoader
            val note: Note?
            if (bundle.containsKey("note")) {
                // This type check runs only when "note" is present, and it throws if Note is
                // neither Parcelable nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(Note::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Note::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Note::class.java.name
                            .plus(" must implement Parcelable or Serializable or must be an Enum.")
                    )
                }

                // A stored null yields a null note. A value of another type fails at the cast.
                note = bundle.get("note") as Note?
            } else {
                note = null
            }

            val fromLessonDetail = if (bundle.containsKey("fromLessonDetail")) bundle.getBoolean("fromLessonDetail") else false
            // The bundle key is "lesson_id", while the property is lessonId.
            val lessonId = if (bundle.containsKey("lesson_id")) bundle.getInt("lesson_id") else -1
            return EditNotebookFragmentArgs(note, fromLessonDetail, lessonId)
        }
    }
}
