/*
 * Opens the SOUND lesson "Entrevista em áudio" as a new user with MediaService bound. It then
 * reads the bound service's session player to check the item the lesson screen loaded and that
 * playback runs to the end.
 */
package com.garreno.app.ui.main.audio_player

import androidx.media3.common.Player
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.fragments
import com.garreno.app.ui.lesson.lesson_detail.LessonFromStart
import com.garreno.app.ui.lesson.lesson_detail.bindMediaService
import com.garreno.app.ui.lesson.lesson_detail.releaseMediaSessions
import com.garreno.app.ui.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** From the start: a SOUND lesson's player gets the lesson's audio and plays it through. */
@RunWith(AppTestRunner::class)
class AudioPlayerFromStartTest {

    @After
    fun releaseSessions() = releaseMediaSessions()

    @Test
    fun soundLessonPlayerGetsTheLesson() {
        LessonFromStart.signUp()
        val session = bindMediaService()
        val (activity, _) = LessonFromStart.open("Entrevista em áudio")

        val item = waitFor { session.player.currentMediaItem }
        assertEquals("503", item.mediaId)
        // The uri is files/aula503.wav on the test backend, and the media id and title come from
        // lesson 503.
        assertEquals(TestBackend.url + "files/aula503.wav", item.localConfiguration?.uri.toString())
        assertEquals("Entrevista em áudio", item.mediaMetadata.title)

        val player = fragments(activity).filterIsInstance<AudioPlayerFragment>().single()
        player.binding!!.playButton.performClick()
        // Waits until the session player reports STATE_ENDED after the play button is clicked.
        waitFor { session.player.playbackState.takeIf { it == Player.STATE_ENDED } }
    }
}
