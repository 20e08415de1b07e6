package com.garreno.app.ui.lesson.lesson_detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.LessonTypes
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * Job 24 from the start: the lesson screen's rows, its seen button and comments reach the stand-in (or
 * open their screens), and opening it reports 0 % seen; back from the note editor, each comment shows once.
 */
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
    fun theSeenButtonMarksTheLessonSeenAndTheRatingRowOpensTheRating() {
        val api = LessonTypes.signIn("vera.vista@example.com", "secret510") // her configs show the seen button
        val activity = LessonTypes.openLessonPush(403)
        val detail = waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        fun row(id: Int) = waitFor { views(detail.requireView()).firstOrNull { it.id == id } }

        row(R.id.share_click_layout).performClick()
        assertNotNull(views(detail.requireView()).firstOrNull { it.id == R.id.bt_finish }) // the share row leaves it alone
        row(R.id.bt_finish).performClick()
        waitFor { runBlocking { api.getLesson("403") }.body()?.lesson_seen?.takeIf { it } }

        row(R.id.rating_layout).performClick()
        waitFor { fragments(activity).filterIsInstance<RatingDialogFragment>().firstOrNull()?.dialog?.takeIf { it.isShowing } }
    }

    @Test
    fun backFromTheNoteEditorEachCommentShowsOnce() {
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("screen", "lesson").putExtra("id", "7")
        val activity = startSignedIn("igor@example.com", "secret301", push)
        val lesson = { waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed }?.view } }
        // The list scrolled to its end: the lesson's one comment (stand-in comment 2), as often as it shows.
        val shown = {
            waitFor { lesson().findViewById<RecyclerView>(R.id.recycler_view)?.apply { scrollToPosition(adapter!!.itemCount - 1) } }
            waitFor { views(lesson()).count { it is TextView && it.text == "Ótima aula" }.takeIf { it > 0 } }
        }

        assertEquals(1, shown())
        waitFor<View> { lesson().findViewById(R.id.note_layout) }.performClick()
        waitFor { fragments(activity).filterIsInstance<EditNotebookFragment>().firstOrNull()?.takeIf { it.isResumed } }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shown())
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
