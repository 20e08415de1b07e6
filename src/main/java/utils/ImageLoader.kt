package utils

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Keyboard and image helpers of the screens. */
object ImageLoader {

    /** Hides the soft keyboard from the activity's focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Loads [url] into [view] with Glide. [placeholder] shows while loading and on error;
     * [circle] crops round; [fit] keeps the whole image. [flags] is the caller's mask of
     * arguments left at their defaults, kept for its call form.
     */
    @JvmStatic
    fun loadImage(
        view: ImageView,
        url: String?,
        scaleType: ImageView.ScaleType?,
        placeholder: Int,
        circle: Boolean,
        fit: Boolean,
        flags: Int
    ) {
        scaleType?.let { view.scaleType = it }
        var options = RequestOptions().placeholder(placeholder).error(placeholder)
        options = if (circle) options.circleCrop() else if (fit) options.fitCenter() else options
        Glide.with(view).load(url).apply(options).into(view)
    }
}
