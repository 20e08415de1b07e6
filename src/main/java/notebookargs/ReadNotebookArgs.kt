/*
 * Rebuilds the arguments of the note reading screen from a navigation Bundle. The note is required
 * and non-null. Position and isNewNote fall back to -1 and false when their keys are absent,
 * matching the data class defaults.
 */
package notebookargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Note
import java.io.Serializable

data class ReadNotebookArgs(
    val note: Note,
    val position: Int = -1,
    val isNewNote: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReadNotebookArgs {
            bundle.setClassLoader(ReadNotebookArgs::class.java.classLoader)
            val __note: Note
            if (bundle.containsKey("note")) {
                if (!Parcelable::class.java.isAssignableFrom(Note::class.java) && !Serializable::class.java.isAssignableFrom(Note::class.java)) {
                    throw UnsupportedOperationException(Note::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, apart from the
                // missing-key case below.
                __note = bundle.get("note") as Note?
                    ?: throw IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue")
            }
            // containsKey is checked because getInt alone returns 0 for a missing key, not the -1
            // default.
            val __position = if (bundle.containsKey("position")) bundle.getInt("position") else -1
            val __isNewNote = if (bundle.containsKey("isNewNote")) bundle.getBoolean("isNewNote") else false
            return ReadNotebookArgs(__note, __position, __isNewNote)
        }
    }
}
