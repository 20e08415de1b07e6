package callbacks

import androidx.viewpager2.widget.ViewPager2
import com.garreno.app.ui.lesson.quiz.QuizFragment

/**
 * Page listener of the quiz pager ([kind] 2): remembers the shown page and reports the quiz
 * progress as the percent of pages passed, 100 on the result page.
 */
class PageChangeCallback(private val fragment: QuizFragment, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.currentPosition = position
        val count = fragment.pagerAdapter?.itemCount ?: 0
        if (count > 1) fragment.reportProgress(position * 100 / (count - 1))
    }
}
