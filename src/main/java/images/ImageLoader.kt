package images

import android.widget.ImageView

/** Image loading under the named form the audio player calls it by; hands on to utils.ImageLoader. */
object ImageLoader {
    fun loadImage(
        view: ImageView,
        imageUrl: String?,
        scaleType: ImageView.ScaleType?,
        loadingPlaceholder: Int,
        isRoundedCornersEnabled: Boolean,
        hasSquareCorners: Boolean
    ) = utils.ImageLoader.loadImage(view, imageUrl, scaleType, loadingPlaceholder, false, false, 0)
}
