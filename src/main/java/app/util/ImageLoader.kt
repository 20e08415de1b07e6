package app.util

import android.content.Context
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
}
