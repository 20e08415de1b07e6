package utils

import android.content.Context
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import extensions.loadImage
import java.io.File

/** Screen helpers: image loading and compression, and the system bars around fullscreen video. */
object UiUtils {

    /** Loads [imagePath] into [imageView]; [placeholder] shows while loading and on error. */
    fun loadImage(imageView: ImageView, imagePath: String?, placeholder: Int = 0) {
        imageView.loadImage(imagePath, placeholder)
    }

    /** A JPEG copy of [file] no larger than [maxSize] pixels a side, or null when it is no image. */
    fun compressImage(file: File, context: Context, maxSize: Int): File? = file.compressImage(context, maxSize)

    /** Hides the status and navigation bars; they come back with a swipe. */
    fun hideSystemUi(fragment: Fragment) {
        val window = fragment.activity?.window ?: return
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    /** Shows the status and navigation bars again. */
    fun showSystemUi(fragment: Fragment) {
        val window = fragment.activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
}
