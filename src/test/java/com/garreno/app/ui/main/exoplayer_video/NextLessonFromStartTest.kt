package com.garreno.app.ui.main.exoplayer_video

import android.Manifest
import android.view.View
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.di.download.DownloadFileService
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonFromStart
import com.garreno.app.ui.lesson.lesson_detail.bindMediaService
import com.garreno.app.ui.lesson.lesson_detail.connectedPlayer
import com.garreno.app.ui.lesson.lesson_detail.releaseMediaSessions
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.download.getDownloadByLessonID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * From the start, a VIDEO lesson played to its end tells the lesson screen (VideoPlayerCallbacks), which
 * loads the next lesson, shows its card and, when the card's countdown ends, opens it; a downloaded
 * video too.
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
        playToTheNextLesson(activity, detail, "Composição")
    }

    /** The same once the lesson is downloaded: the lesson built from its download keeps its next lesson. */
    @Test
    fun aFinishedDownloadedVideoOpensTheNextLesson() {
        val app = RuntimeEnvironment.getApplication()
        LessonFromStart.signUp()
        bindMediaService()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (activity, detail) = LessonFromStart.open("Luz natural", 510)
        shadowOf(app).clearStartedServices()
        waitFor { views(detail.requireView()).firstOrNull { it.id == R.id.download_layout } }.performClick()
        // Android runs the download service the app starts; Robolectric only records the start.
        Robolectric.buildService(DownloadFileService::class.java, waitFor { shadowOf(app).nextStartedService }).create().startCommand(0, 1)
        waitFor { runBlocking { getDownloadByLessonID(app, 511) }?.takeIf { it.download_status == 3 } }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { fragments(activity).filterIsInstance<ProductDetailFragment>().firstOrNull { it.isResumed } }
        playToTheNextLesson(activity, LessonFromStart.tap(activity, "Luz natural"), "Luz artificial")
    }

    private fun playToTheNextLesson(activity: MainActivity, detail: LessonDetailFragment, next: String) {
        val player = detail.connectedPlayer()
        player.requireView().findViewById<View>(R.id.play_button).performClick()
        waitFor {
            // The next lesson's card counts 5 s down before it opens it.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull { it.isResumed && it.lesson.name == next }
        }
    }
}
