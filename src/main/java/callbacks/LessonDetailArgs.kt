/*
 * Holds the lesson screen's navigation arguments and rebuilds them from a Bundle. "lesson" is
 * required and must not be null, "comment_id" falls back to -1 and "downloadItem" falls back to
 * null. fromBundle reads each key in turn and throws before building anything if the lesson is
 * missing or null.
 */
package callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import java.io.Serializable

data class LessonDetailArgs(
    val lesson: Lesson,
    val commentId: Int = -1,
    val downloadItem: DownloadItem? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LessonDetailArgs {
            // The class loader is set first so the Lesson and DownloadItem stored in the bundle
            // can be rebuilt from the app's own classes when they are read.
            bundle.setClassLoader(LessonDetailArgs::class.java.classLoader)
            val __lesson: Lesson
            if (bundle.containsKey("lesson")) {
                if (!Parcelable::class.java.isAssignableFrom(Lesson::class.java) && !Serializable::class.java.isAssignableFrom(Lesson::class.java)) {
                    throw UnsupportedOperationException(Lesson::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __lesson = bundle.get("lesson") as Lesson?
                    ?: throw IllegalArgumentException("Argument \"lesson\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"lesson\" is missing and does not have an android:defaultValue")
            }
            // A missing key gives -1, the same default as the constructor, so a bundle that stores
            // -1 and one without the key produce the same args.
            val __commentId = if (bundle.containsKey("comment_id")) bundle.getInt("comment_id") else -1
            val __downloadItem: DownloadItem?
            if (bundle.containsKey("downloadItem")) {
                if (!Parcelable::class.java.isAssignableFrom(DownloadItem::class.java) && !Serializable::class.java.isAssignableFrom(DownloadItem::class.java)) {
                    throw UnsupportedOperationException(DownloadItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __downloadItem = bundle.get("downloadItem") as DownloadItem?
            } else {
                __downloadItem = null
            }
            return LessonDetailArgs(__lesson, __commentId, __downloadItem)
        }
    }
}
