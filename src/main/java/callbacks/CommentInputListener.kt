package callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import functions.NoArgAction

/**
 * Runs when a screen's comment input is touched or focused; [kind] names the screen: 0 the lesson
 * screen, which opens its comment overlay (once: the overlay's own input reports here too).
 */
class CommentInputListener(private val fragment: Fragment, private val kind: Int) : NoArgAction {
    override fun invoke(): Any? {
        if (kind == 0) {
            val lessonFragment = fragment as LessonDetailFragment
            if (lessonFragment.binding.commentOverlay.root.visibility != View.VISIBLE) {
                lessonFragment.showCommentOverlay(lessonFragment.editingComment.value != null)
            }
        }
        return null
    }
}
