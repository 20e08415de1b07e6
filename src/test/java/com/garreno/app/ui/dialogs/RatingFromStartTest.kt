package com.garreno.app.ui.dialogs

import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.LessonTypes
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.SeenRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * From the start: leaving a lesson the user has seen and not rated opens the forced rating
 * (the stand-in's configs ask for it), which back does not cancel; a star stores the rating on the
 * stand-in and returns to the lessons.
 */
@RunWith(AppTestRunner::class)
class RatingFromStartTest {

    @Test
    fun theForcedRatingCannotBeCancelledAndItsStarIsStored() {
        val api = LessonTypes.signIn("eva.nota@example.com", "secret403")
        runBlocking { api.markSeen(SeenRequest(403, percent = 100f)) } // seen earlier
        val activity = LessonTypes.openLessonPush(403)
        waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        activity.onBackPressedDispatcher.onBackPressed()

        val rating = waitFor { fragments(activity).filterIsInstance<RatingDialogFragment>().firstOrNull()?.dialog?.takeIf { it.isShowing } }
        rating.onBackPressed()
        assertTrue(rating.isShowing)
        views(rating.window!!.decorView).first { it.id == R.id.star4 }.performClick()

        waitFor { runBlocking { api.getLesson("403") }.body()!!.rating?.rating?.takeIf { it == 4 } }
        waitFor { fragments(activity).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertFalse(rating.isShowing)
    }
}
