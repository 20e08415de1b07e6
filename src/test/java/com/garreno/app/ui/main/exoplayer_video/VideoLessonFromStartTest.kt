package com.garreno.app.ui.main.exoplayer_video

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonFromStart
import com.garreno.app.ui.lesson.lesson_detail.bindMediaService
import com.garreno.app.ui.lesson.lesson_detail.releaseMediaSessions
import com.garreno.app.ui.views
import com.garreno.app.ui.signIn
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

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
        signIn("vera@example.com", "secret100")
        bindMediaService()
        try {
            playVideoLesson()
        } finally {
            releaseMediaSessions()
        }
    }

    private fun playVideoLesson() {
        val detail = LessonFromStart.open("Aula em vídeo", 100).second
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
