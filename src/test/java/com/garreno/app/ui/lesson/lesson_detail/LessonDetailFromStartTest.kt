/*
 * Tests the lesson detail screen against the test backend. Each test opens a lesson either by a
 * product link through LessonFromStart, as a freshly signed-up user, or by a push through
 * LessonTypes, with a fixed account. It then acts on a row or button. Finally it polls the backend
 * API or the local download table until the expected state appears. After every test,
 * releaseMediaSessions frees the sessions that bound MediaService instances leave behind.
 */
package com.garreno.app.ui.lesson.lesson_detail

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.LessonTypes
import com.garreno.app.ui.tapText
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.download.deleteDownload
import com.garreno.persistence.download.getDownloadByLessonID
import com.garreno.persistence.download.insertDownload
import com.garreno.persistence.model.DownloadItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * From the start: the lesson screen's rows, its seen button and comments reach the stand-in (or
 * open their screens), opening it reports 0 % seen, and a downloaded file's progress stays in its download row.
 */
@RunWith(AppTestRunner::class)
class LessonDetailFromStartTest {

    @After
    fun releaseSessions() = releaseMediaSessions()

    @Test
    fun favoriteRowAddsTheFavoriteAndASentCommentShows() {
        // A new user each time, so favorites, comments and progress start out empty at the
        // backend.
        val api = LessonFromStart.signUp()
        bindMediaService()
        val (_, detail) = LessonFromStart.open("Entrevista em áudio")

        waitFor { views(detail.requireView()).firstOrNull { it.id == R.id.favorite_layout } }.performClick()
        // Lesson 503 must show up among this user's favorites fetched from the backend.
        waitFor { runBlocking { api.getFavorites().body() }?.firstOrNull { it.id == 503 } }

        val input = detail.binding.commentInput
        input.findViewById<TextView>(R.id.ci_edit_text).setText("Gostei da entrevista")
        // The send button is clicked only once it is enabled, after the text has been entered.
        waitFor { input.findViewById<View>(R.id.ci_send_button).takeIf { it.isEnabled } }.performClick()
        waitFor { views(detail.requireView()).firstOrNull { it is TextView && it.text == "Gostei da entrevista" } }
        // The comment must both show on screen and be stored at the backend for lesson 503.
        waitFor { runBlocking { api.getLessonComments(503, 0, null).body() }?.firstOrNull { it.comment == "Gostei da entrevista" } }
    }

    @Test
    fun theSeenButtonMarksTheLessonSeenAndTheRatingRowOpensTheRating() {
        val api = LessonTypes.signIn("vera.vista@example.com", "secret510") // her configs show the seen button
        val activity = LessonTypes.openLessonPush(403)
        val detail = waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // Local helper that waits for a view with the given id anywhere in the detail screen's
        // hierarchy.
        fun row(id: Int) = waitFor { views(detail.requireView()).firstOrNull { it.id == id } }

        row(R.id.share_click_layout).performClick()
        // This check runs right after the share click without waiting, so bt_finish must still be
        // present at that moment.
        assertNotNull(views(detail.requireView()).firstOrNull { it.id == R.id.bt_finish }) // the share row leaves it alone
        row(R.id.bt_finish).performClick()
        // lesson_seen is nullable, and takeIf { it } passes only true, so polling goes on until
        // the backend reports the lesson seen.
        waitFor { runBlocking { api.getLesson("403") }.body()?.lesson_seen?.takeIf { it } }

        row(R.id.rating_layout).performClick()
        waitFor { fragments(activity).filterIsInstance<RatingDialogFragment>().firstOrNull()?.dialog?.takeIf { it.isShowing } }
    }

    @Test
    fun openingALessonSendsItsSeenRequest() {
        val api = LessonFromStart.signUp()
        // Before the lesson is opened, this new user has no percent_seen for lesson 501. The !!
        // fails the test if the body is missing.
        assertNull(runBlocking { api.getLesson("501").body() }!!.percent_seen)
        bindMediaService()
        LessonFromStart.open("Enquadramento")
        // After the lesson opens, the value turns from null to 0, which shows that the seen
        // request reached the backend.
        waitFor { runBlocking { api.getLesson("501").body() }?.percent_seen?.takeIf { it == 0 } }
    }

    @Test
    fun openingADownloadedFileKeepsItsProgressInTheDownloadRow() {
        LessonTypes.signIn("vera.vista@example.com", "secret510")
        LessonTypes.online() // the lesson is read from the stand-in, its file from the download
        val app = RuntimeEnvironment.getApplication()
        // The row points at a file that really exists in filesDir and holds a single character.
        val download = DownloadItem(lesson_id = 403, lesson_name = "Apostila em PDF", lesson_type = "FILE", product_id = 400, download_status = 3,
            download_path = File(app.filesDir, "403.pdf").apply { writeText("x") }.path)
        // The row is inserted before the push, so the lesson screen finds the download when it
        // opens.
        runBlocking { insertDownload(app, download) }
        try {
            tapText(LessonTypes.openLessonPush(403).window.decorView, "Abrir arquivo")
            // Progress is read from the local download row, not from the backend, and must reach
            // 100.
            waitFor { runBlocking { getDownloadByLessonID(app, 403) }?.lesson_percent_seen?.takeIf { it == 100 } }
        } finally {
            runBlocking { deleteDownload(app, download) } // the app's database outlives the test in this JVM
        }
    }
}
