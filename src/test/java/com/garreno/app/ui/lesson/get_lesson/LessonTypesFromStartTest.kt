/*
 * Opens pushes for lessons 401 to 410 in turn, each through LessonTypes.openLessonPush, which
 * returns a new activity. Two inline helpers do the polling: shown waits for a resumed fragment of
 * a type, and media waits for the lesson screen's child fragment tagged media_fragment to be of a
 * type. Openings in the browser are checked through Robolectric's record of the application's next
 * started activity intent.
 */
package com.garreno.app.ui.lesson.get_lesson

import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.LessonTypes
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.bindMediaService
import com.garreno.app.ui.lesson.lesson_detail.releaseMediaSessions
import com.garreno.app.ui.lesson.lesson_detail.html.HtmlLessonFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.lesson.pdf_reader.FileFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.app.utils.webview.WebviewFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the start: a lesson's push opens the lesson resolver, which routes each action type of
 * the stand-in's product 400 to its screen: the lesson screen with its player area for VIDEO (HLS and
 * web), FILE, HTML (whose button opens its page) and SOUND; the quiz; the auth screen for REGISTER;
 * the browser for PAYWALL and EXTERNAL_URL; the waiting dialog for WAITING.
 */
@RunWith(AppTestRunner::class)
class LessonTypesFromStartTest {

    /**
     * T is reified so filterIsInstance can filter by it. The helper returns the first resumed
     * fragment of type T once one exists.
     */
    private inline fun <reified T : Fragment> shown(activity: MainActivity): T =
        waitFor { fragments(activity).filterIsInstance<T>().firstOrNull()?.takeIf { it.isResumed } }

    /**
     * The cast is as?, so a media fragment of another type yields null instead of a
     * ClassCastException.
     */
    private inline fun <reified T : Fragment> media(activity: MainActivity): T =
        waitFor { shown<LessonDetailFragment>(activity).childFragmentManager.findFragmentByTag("media_fragment") as? T }

    @Test
    fun eachLessonTypeLandsOnItsScreen() {
        LessonTypes.signIn("lia.tipos@example.com", "secret401")
        // The video and sound players reach MediaService only through this binding. The finally
        // releases the sessions even when an assertion fails, so their ids are free again in this
        // JVM.
        bindMediaService()
        try {
            media<ExoPlayerVideoFragment>(LessonTypes.openLessonPush(401))
            media<AudioPlayerFragment>(LessonTypes.openLessonPush(405))
        } finally {
            releaseMediaSessions()
        }
        // The web video and file lessons are opened only after the sessions are released.
        media<WebVideoPlayerFragment>(LessonTypes.openLessonPush(402))
        media<FileFragment>(LessonTypes.openLessonPush(403))
        shown<QuizFragment>(LessonTypes.openLessonPush(406))
        shown<AuthFragment>(LessonTypes.openLessonPush(407))

        val html = LessonTypes.openLessonPush(404)
        // open_html_button lives inside the media fragment's view, so the whole lookup is polled.
        // Its click should bring a WebviewFragment whose root view is the WebView.
        waitFor { media<HtmlLessonFragment>(html).view?.findViewById<TextView>(R.id.open_html_button) }.performClick()
        val page = shown<WebviewFragment>(html).requireView() as WebView
        // The shadow reports the last URL the WebView was asked to load.
        assertEquals("https://app.example/aulas/404.html", shadowOf(page).lastLoadedUrl)

        val app = RuntimeEnvironment.getApplication()
        // Lesson 408 leaves the user on home and starts an outside activity whose data is the
        // checkout URL for product 400.
        shown<HomeFragment>(LessonTypes.openLessonPush(408))
        assertEquals("https://app.example/checkout/400", waitFor { shadowOf(app).nextStartedActivity }.dataString)

        val waiting = LessonTypes.openLessonPush(409)
        // Only a dialog that is still showing is accepted, so a dialog shown and dismissed earlier
        // does not pass.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        waitFor { views(dialog.window!!.decorView).firstOrNull { it is TextView && it.text == "Esta aula abre em breve" } }
        // button1 is the dialog's positive button, and after it the user must be on home.
        dialog.findViewById<TextView>(android.R.id.button1).performClick()
        shown<HomeFragment>(waiting)
    }

    /** An EXTERNAL_URL lesson opens its page in the browser and, online, counts as seen at the backend. */
    @Test
    fun aLinkLessonOpensTheBrowserAndCountsAsSeen() {
        // signIn returns the API as this user, which is later used to read the lesson's progress.
        val api = LessonTypes.signIn("lia.tipos@example.com", "secret401")
        LessonTypes.online()
        LessonTypes.openLessonPush(410)
        assertEquals("https://escola.example/aulas/410", waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.dataString)
        // Polls the backend until percent_seen for lesson 410 reads exactly 100.
        waitFor { runBlocking { api.getLesson("410") }.body()?.percent_seen?.takeIf { it == 100 } }
    }
}
