package extensions

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [url] with Glide; [placeholder] or [customResImage] shows while loading and on error. */
fun ImageView.loadImage(url: String?, placeholder: Int = 0, customResImage: Int = placeholder) {
    var request = Glide.with(this).load(url)
    if (customResImage != 0) request = request.placeholder(customResImage).error(customResImage)
    request.into(this)
}
