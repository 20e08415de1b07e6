package image

import android.view.View
import com.bumptech.glide.Glide

/** The app's image loading calls. */
object ImageLoader {
    /** Cancels any image load into the view and frees the image it holds. */
    @JvmStatic
    fun clearView(view: View) {
        Glide.with(view).clear(view)
    }
}
