package callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/** A task of the lesson screen by number, posted on its handler; 3 hides the soft keyboard. */
class LessonDetailTask(val fragment: LessonDetailFragment, val task: Int) : Runnable {
    override fun run() {
        when (task) {
            3 -> {
                val view = fragment.view ?: return
                val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
