package imageloader

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads the image at url into this view; defaultImageResId shows while loading and when it fails. */
fun ImageView.loadImage(
    url: String,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    @DrawableRes defaultImageResId: Int? = null
) {
    this.scaleType = scaleType
    var request = Glide.with(this).load(url)
    if (defaultImageResId != null) request = request.placeholder(defaultImageResId).error(defaultImageResId)
    request.into(this)
}
