package com.garreno.app.ui.main.exoplayer_video

import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonFromStart
import com.garreno.app.ui.lesson.lesson_detail.bindMediaService
import com.garreno.app.ui.lesson.lesson_detail.connectedPlayer
import com.garreno.app.ui.lesson.lesson_detail.releaseMediaSessions
import com.garreno.app.ui.views
import com.garreno.app.ui.signIn
import com.garreno.app.ui.tapText
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * From the start, a product link and a tap on its VIDEO lesson with an HLS file open the lesson's own
 * player (ExoPlayerVideoFragment, on the layout its numeric id names), which connects to the media
 * session; its quality and subtitle labels hold the pinned "automatic" and "off" texts, and a quality
 * and a subtitle tap with no tracks keep them; the watermark shows the pinned label over the user's
 * name and document. The player's help control opens the video help sheet, whose first option closes a playing video: the player view lets go of the
 * player, whose connection is released once the session's item is cleared, and the next lesson does not open.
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

    @Test
    fun theVideoHelpSheetsFirstOptionClosesTheVideo() {
        LessonFromStart.signUp()
        val session = bindMediaService()
        try {
            // A lesson with a next one, and the stand-in's configs turn the automatic next lesson on.
            val (activity, detail) = LessonFromStart.open("Enquadramento")
            val player = detail.connectedPlayer()
            val controller = player.player!!
            val playerView = views(player.requireView()).filterIsInstance<PlayerView>().single()
            player.requireView().findViewById<View>(R.id.play_button).performClick()
            waitFor { session.player.isPlaying.takeIf { it } }

            player.requireView().findViewById<View>(R.id.help_button).performClick()
            tapText(waitFor { fragments(activity).filterIsInstance<BottomSheetDialogFragment>().firstOrNull()?.view }, "Fechar o vídeo")
            waitFor { (playerView.player == null && session.player.mediaItemCount == 0 && !controller.isConnected).takeIf { it } }
            // Closing is not the video ending: past the next lesson card's 5 s the screen is still this lesson's.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            assertEquals("Enquadramento", waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull { it.isResumed } }.lesson.name)
        } finally {
            releaseMediaSessions()
        }
    }

    private fun playVideoLesson() {
        val detail = LessonFromStart.open("Aula em vídeo", 100).second
        val player = detail.connectedPlayer()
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
