package quiz

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garreno.app.ui.lesson.quiz.QuizResultFragment
import com.garreno.app.ui.lesson.quiz.question.QuestionFragment
import com.garreno.app.ui.lesson.quiz.quiz_intro.QuizIntroFragment
import com.garreno.persistence.model.QuizPage

/** Pages of the quiz: INTRO shows the lesson, QUESTION one question, RESULT the outcome. */
class QuizPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    var pages: ArrayList<QuizPage> = arrayListOf()

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        return when (page.pageType) {
            "INTRO" -> QuizIntroFragment().apply { arguments = bundleOf("lesson" to page.lesson) }
            "QUESTION" -> QuestionFragment().apply { arguments = bundleOf("question" to page.question) }
            // The result page reads its lesson under the "question" key.
            else -> QuizResultFragment().apply { arguments = bundleOf("question" to page.lesson) }
        }
    }
}
