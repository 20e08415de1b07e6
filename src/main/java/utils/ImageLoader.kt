package utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Keyboard, image and dialog helpers of the screens. */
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

    /** A message dialog; [negative] and [onConfirm] are optional. */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        positive: String,
        negative: String? = null,
        onConfirm: (() -> Any?)? = null
    ) {
        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> onConfirm?.invoke() }
        if (negative != null) builder.setNegativeButton(negative) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }
}
