package extensions

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [url] with Glide into this view; [placeholder] shows while loading and on error. */
fun ImageView.load(url: String, scaleType: ImageView.ScaleType? = null, placeholder: Int = 0) {
    scaleType?.let { this.scaleType = it }
    var request = Glide.with(this).load(url)
    if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
    request.into(this)
}
