package com.garreno.app.ui.lesson.lesson_detail.media.service

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import com.garreno.persistence.model.FileMediaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import storage.TokenStorage
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaSessionCallbackTest {
    private val controller = MediaSession.ControllerInfo.createTestOnlyControllerInfo(
        "com.example.remote", 0, 0, 0, 0, false, Bundle.EMPTY
    )
    private lateinit var serviceController: ServiceController<MediaService>
    private lateinit var service: MediaService
    private lateinit var session: MediaSession

    @Before
    fun setUp() {
        serviceController = Robolectric.buildService(MediaService::class.java).create()
        service = serviceController.get()
        session = service.onGetSession(controller)!!
    }

    @After
    fun tearDown() {
        serviceController.destroy()
    }

    @Test
    fun resumptionPlaysTheStoredItemAndFailsWithoutOne() {
        val callback = MediaSessionCallback(service)
        val none = callback.onPlaybackResumption(session, controller)
        shadowOf(Looper.getMainLooper()).idle()
        assertThrows(ExecutionException::class.java) { none.get() }

        TokenStorage(service).write(FileMediaItem(7, "Lesson", uri = "https://media.test/a.mp3"), "current_media_item")
        val stored = callback.onPlaybackResumption(session, controller)
        shadowOf(Looper.getMainLooper()).idle()
        val item = stored.get().mediaItems.single()
        assertEquals("7", item.mediaId)
        assertEquals("https://media.test/a.mp3", item.localConfiguration?.uri.toString())
    }

    @Test
    fun disconnectStopsTheServiceOnlyWhenIdle() {
        val callback = MediaSessionCallback(service)
        session.player.setMediaItem(MediaItem.fromUri("https://media.test/a.mp3"))
        session.player.playWhenReady = true
        callback.onDisconnected(session, controller)
        assertFalse(shadowOf(service).isStoppedBySelf)

        session.player.playWhenReady = false
        callback.onDisconnected(session, controller)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
