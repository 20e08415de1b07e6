package imageloading

import android.widget.ImageView

/** Loads an image url into a view, showing resourceId while loading and on failure: hands on to common.ImageLoader. */
object ImageLoader {
    fun load(view: ImageView, url: String, resourceId: Int) = common.ImageLoader.load(view, url, resourceId)
}
