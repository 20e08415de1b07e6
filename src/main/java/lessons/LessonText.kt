package lessons

import android.content.Context
import com.garreno.persistence.model.Lesson
import util.formatTime

/** The lesson's name as shown on its card: its name, else its title, else empty. */
fun Lesson.displayName(context: Context): String = name ?: title ?: ""

/** The lesson's length as m:ss (h:mm:ss from one hour on), or empty when the server gave none. */
fun Lesson.formattedTime(context: Context): String = duration?.let { formatTime(it * 1000L) } ?: ""
