package com.garreno.app.ui.lesson.quiz

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.LessonTypes
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith

/**
 * From the start: the QUIZ lesson's push opens the quiz on its intro; the first question is
 * answered wrong and the second right, the result shows the lesson's greetings, and the stand-in
 * counts the lesson as seen.
 */
@RunWith(AppTestRunner::class)
class QuizFromStartTest {

    @Test
    fun theQuizGoesFromItsIntroToItsResultAndMarksTheLessonSeen() {
        val api = LessonTypes.signIn("rui.quiz@example.com", "secret402")
        LessonTypes.online()
        val activity = LessonTypes.openLessonPush(406)
        val quiz = waitFor { fragments(activity).filterIsInstance<QuizFragment>().firstOrNull()?.takeIf { it.isResumed } }
        fun page(vararg texts: String) = waitFor {
            views(quiz.requireView()).filterIsInstance<TextView>().takeIf { shown -> texts.all { t -> shown.any { it.text == t } } }
        }

        page("Quiz do módulo")
        // The intro shows before the questions arrive; a user taps on once the pages are there.
        waitFor { quiz.binding.pager.adapter?.itemCount?.takeIf { it > 1 } }
        quiz.binding.nextButton.performClick()
        (page("Qual é a cor do céu?").first { it.text == "Verde" }.parent as View).performClick()
        quiz.binding.nextButton.performClick()
        (page("Quanto é 2 + 2?").first { it.text == "4" }.parent as View).performClick()
        quiz.binding.nextButton.performClick()
        page("Você concluiu o quiz!")

        waitFor { runBlocking { api.getLesson("406") }.body()!!.lesson_seen?.takeIf { it } }
    }
}
