package com.garreno.app.ui.lesson.lesson_detail

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** Job 24 from the start: the lesson screen's rows and comments reach the stand-in, and opening it reports 0 % seen. */
@RunWith(AppTestRunner::class)
class LessonDetailFromStartTest {

    @After
    fun releaseSessions() = releaseMediaSessions()

    @Test
    fun favoriteRowAddsTheFavoriteAndASentCommentShows() {
        val api = LessonFromStart.signUp()
        bindMediaService()
        val (_, detail) = LessonFromStart.open("Entrevista em áudio")

        waitFor { views(detail.requireView()).firstOrNull { it.id == R.id.favorite_layout } }.performClick()
        waitFor { runBlocking { api.getFavorites().body() }?.firstOrNull { it.id == 503 } }

        val input = detail.binding.commentInput
        input.findViewById<TextView>(R.id.ci_edit_text).setText("Gostei da entrevista")
        waitFor { input.findViewById<View>(R.id.ci_send_button).takeIf { it.isEnabled } }.performClick()
        waitFor { views(detail.requireView()).firstOrNull { it is TextView && it.text == "Gostei da entrevista" } }
        waitFor { runBlocking { api.getLessonComments(503, 0, null).body() }?.firstOrNull { it.comment == "Gostei da entrevista" } }
    }

    @Test
    fun openingALessonSendsItsSeenRequest() {
        val api = LessonFromStart.signUp()
        assertNull(runBlocking { api.getLesson("501").body() }!!.percent_seen)
        bindMediaService()
        LessonFromStart.open("Enquadramento")
        waitFor { runBlocking { api.getLesson("501").body() }?.percent_seen?.takeIf { it == 0 } }
    }
}
