package listeners

import android.view.View
import callbacks.LessonDetailClickListener2
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.html.HtmlLessonFragment

/**
 * The HTML lesson's buttons, acting on the lesson screen around it; [kind] 0 (comment) opens the
 * comment overlay, 1 (capture image) offers a picture for a comment, as the comment input's own
 * attach button does.
 */
class HtmlLessonClickListener(private val fragment: HtmlLessonFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lessonFragment = fragment.parentFragment as? LessonDetailFragment ?: return
        if (kind == 0) {
            lessonFragment.showCommentOverlay(false)
        } else {
            LessonDetailClickListener2(lessonFragment, 3).onClick(v ?: return)
        }
    }
}
