package callbacks

import android.os.CountDownTimer
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/**
 * The 5 s countdown of the lesson screen's next-lesson card: when it ends the card goes and the next
 * lesson (loaded for it) opens, unless the card's cancel button stopped it first.
 */
class AutoHideTimer(private val fragment: LessonDetailFragment) : CountDownTimer(5000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (fragment.view == null) return
        fragment.hideNextLesson()
        fragment.viewModel.nextLesson.value?.data?.let { fragment.openLessonAction(it) }
    }
}
