/*
 * Rebuilds the rating dialog's two navigation arguments from a Bundle. Both are optional, so an
 * absent key gives the default rather than an exception.
 */
package rating

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class RatingDialogArgs(
    val lesson: Lesson? = null,
    val isForceRating: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RatingDialogArgs {
            bundle.setClassLoader(RatingDialogArgs::class.java.classLoader)
            val __lesson: Lesson?
            if (bundle.containsKey("lesson")) {
                if (!Parcelable::class.java.isAssignableFrom(Lesson::class.java) && !Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                    throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present "lesson" key may still hold null, and that null is kept as it is.
                __lesson = bundle.get("lesson") as Lesson?
            } else {
                __lesson = null
            }
            // Only a boolean stored under "isForceRating" can turn it on; with no key it stays
            // false.
            val __isForceRating = if (bundle.containsKey("isForceRating")) bundle.getBoolean("isForceRating") else false
            return RatingDialogArgs(__lesson, __isForceRating)
        }
    }
}
