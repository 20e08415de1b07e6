package utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [imageUrl] with Glide into this view; [errorRes] shows when it can't be loaded. */
fun ImageView.load(imageUrl: String, errorRes: Int) {
    Glide.with(this).load(imageUrl).error(errorRes).into(this)
}
