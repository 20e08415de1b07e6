package media

import android.content.Context
import java.io.File

/** Files for photos the camera takes. */
object ImageFileUtils {
    /** A new empty image file in the app's pictures folder (the cache when there is none). */
    fun createImageFile(context: Context): File = utils.createImageFile(context)
}
