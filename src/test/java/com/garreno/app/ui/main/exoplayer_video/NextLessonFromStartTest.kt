package com.garreno.app.ui.main.exoplayer_video

import android.view.View
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonFromStart
import com.garreno.app.ui.lesson.lesson_detail.bindMediaService
import com.garreno.app.ui.lesson.lesson_detail.releaseMediaSessions
import com.garreno.app.ui.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * From the start, a VIDEO lesson played to its end tells the lesson screen (VideoPlayerCallbacks), which
 * loads the next lesson, shows its card and, when the card's countdown ends, opens it.
 */
@RunWith(AppTestRunner::class)
class NextLessonFromStartTest {

    @After
    fun releaseSessions() = releaseMediaSessions()

    @Test
    fun aFinishedVideoOpensTheNextLesson() {
        LessonFromStart.signUp()
        bindMediaService()
        val (activity, detail) = LessonFromStart.open("Enquadramento")
        val player = waitFor { (detail.childFragmentManager.findFragmentByTag("media_fragment") as? ExoPlayerVideoFragment)?.takeIf { it.player != null } }

        player.requireView().findViewById<View>(R.id.play_button).performClick()
        waitFor {
            // The next lesson's card counts 5 s down before it opens it.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull { it.isResumed && it.lesson.name == "Composição" }
        }
    }
}
