package common

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Image loading for the screens, through Glide. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String, placeholder: Int? = null, circleCrop: Boolean = false) {
        var request = Glide.with(view).load(url)
        if (placeholder != null) request = request.placeholder(placeholder)
        if (circleCrop) request = request.circleCrop()
        request.into(view)
    }

    /** Puts [data] (a path or URL) into [image], as the comment field does. */
    @JvmStatic
    fun loadImage(image: ImageView, data: String?, showProgress: Boolean = false, scaleIn: Boolean = false) {
        Glide.with(image).load(data).into(image)
    }
}
