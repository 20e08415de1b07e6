package imageloading

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image url into a view with Glide, showing resourceId while loading and on failure. */
object ImageLoader {
    fun load(view: ImageView, url: String, resourceId: Int) {
        Glide.with(view).load(url).placeholder(resourceId).error(resourceId).into(view)
    }
}
