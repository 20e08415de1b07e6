package callbacks

import android.os.CountDownTimer
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/** Hides the lesson screen's next-lesson card 5 s after it was shown, unless cancelled first. */
class AutoHideTimer(private val fragment: LessonDetailFragment) : CountDownTimer(5000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (fragment.view != null) fragment.hideNextLesson()
    }
}
