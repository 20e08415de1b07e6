package com.garreno.app.ui.main.exoplayer_video

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaService
import androidx.media3.session.MediaSessionService
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.TokenStorage

/**
 * From the start, a product link and a tap on its VIDEO lesson with an HLS file open the lesson's own
 * player (ExoPlayerVideoFragment, on the layout its numeric id names), which connects to the media
 * session; its quality and subtitle labels hold the pinned "automatic" and "off" texts, and a quality
 * and a subtitle tap with no tracks keep them; the watermark shows the pinned label over the user's
 * name and document.
 */
@RunWith(AppTestRunner::class)
class VideoLessonFromStartTest {

    @Test
    fun aVideoLessonOpensItsPlayerWithThePinnedLabels() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("vera@example.com", "secret100")))
        // Android binds the player's controller to the app's media session service; Robolectric binds only what it is given.
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, MediaService::class.java.name)
        val service = Robolectric.buildService(MediaService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, MediaService::class.java), service.get().onBind(bind))
        try {
            playVideoLesson(app)
        } finally {
            // Its media session is registered for the whole JVM until the service ends.
            service.destroy()
        }
    }

    private fun playVideoLesson(app: Application) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/products/100")).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val root = activity.window.decorView

        val row = waitFor { views(root).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == "Aula em vídeo" } }
        (row.parent as View).performClick()
        val detail = waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val player = waitFor { (detail.childFragmentManager.findFragmentByTag("media_fragment") as? ExoPlayerVideoFragment)?.takeIf { it.view != null } }

        waitFor { player.player }
        assertEquals("Automática", player.qualityLabel)
        assertEquals("Desativadas", player.subtitleLanguage)
        val view = player.requireView()
        assertEquals(listOf("Licenciado para", "Vera Nunes", "10010010010"),
            views(view.findViewById<View>(R.id.watermark_layout)!!).filterIsInstance<TextView>().map { it.text.toString() })
        view.findViewById<View>(R.id.quality_button)!!.performClick()
        view.findViewById<View>(R.id.subtitle_button)!!.performClick()
        assertEquals("Automática", player.qualityLabel)
        assertEquals("Desativadas", player.subtitleLanguage)
    }
}
