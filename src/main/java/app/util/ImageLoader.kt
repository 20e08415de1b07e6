package app.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import androidx.appcompat.app.AlertDialog
import com.garreno.persistence.model.Lesson

/** Lesson texts and dialogs shared by the lesson screens. */
object ImageLoader {

    /** The lesson's type as a word, e.g. "VIDEO" gives "Video"; no type gives "". */
    @JvmStatic
    fun getLessonTypeText(lesson: Lesson, context: Context): String =
        lesson.type?.lowercase()?.replaceFirstChar { it.titlecase() } ?: ""

    /** The lesson's length as "5 min", or "" when the server gives none. */
    @JvmStatic
    fun getDurationText(lesson: Lesson, context: Context): String =
        lesson.duration?.let { "${(it + 59) / 60} min" } ?: ""

    /** A dialog with a title, a message and one button that runs [onOk]. */
    @JvmStatic
    fun showDialog(context: Context, title: String, message: String, okText: String, onOk: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(okText) { _, _ -> onOk() }
            .show()
    }

    /** Loads [url] into [view] with Glide (utils.ImageLoader); [placeholder] shows while loading. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String, scaleType: ImageView.ScaleType? = null, placeholder: Int = 0, reels: Boolean = false) =
        utils.ImageLoader.loadImage(view, url, scaleType, placeholder, false, false, 0)

    /** Shows the drawable [resId] in [view], with no image loaded. */
    @JvmStatic
    fun setPlaceholder(view: ImageView, resId: Int) {
        Glide.with(view).clear(view)
        view.setImageResource(resId)
    }

    @JvmStatic
    fun encodeUrl(url: String): String = Uri.encode(url, ":/")

    /** The lesson's length, the subtitle of a lesson row. */
    @JvmStatic
    fun getLessonSubtitle(lesson: Lesson, context: Context): String = getDurationText(lesson, context)

    /** The lesson's type, the title of a lesson row. */
    @JvmStatic
    fun getLessonTitle(lesson: Lesson, context: Context): String = getLessonTypeText(lesson, context)

    @JvmStatic
    fun formatCount(count: Int, long: Boolean): String = ui.ImageLoader.formatCount(count, long)
}
