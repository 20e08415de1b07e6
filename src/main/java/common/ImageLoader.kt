package common

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Image loading of the comment field: Glide puts [data] (a path or URL) into [image]. */
object ImageLoader {
    @JvmStatic
    fun loadImage(image: ImageView, data: String?, showProgress: Boolean = false, scaleIn: Boolean = false) {
        Glide.with(image).load(data).into(image)
    }
}
