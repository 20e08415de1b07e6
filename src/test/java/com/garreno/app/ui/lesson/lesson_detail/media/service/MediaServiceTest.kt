/*
 * Tests MediaService, MediaServiceHandler and MediaSessionCallback under Robolectric with a plain
 * Application. Before each test, Koin is started with one module that provides this test's handler
 * as a single; then the service is built and its session is taken for a test controller. After the
 * test, the service is destroyed before Koin stops. The handler's data sources record each uri
 * they are asked to open and then fail. This shows which source the handler chose for a uri
 * without any network, and it gives playback an error state that tests can wait for.
 */
package com.garreno.app.ui.lesson.lesson_detail.media.service

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.session.MediaSession
import app.ui.callbacks.AuthSession
import com.garreno.persistence.model.FileMediaItem
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import playback.PlaybackCommand
import playback.PlaybackState
import storage.TokenStorage
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A test-only controller identity, used both to ask the service for its session and to call
     * the callback as a connected controller.
     */
    private val controller = MediaSession.ControllerInfo.createTestOnlyControllerInfo(
        "com.example.remote", 0, 0, 0, 0, false, Bundle.EMPTY
    )
    // Uris the handler's own data sources are asked to open; every open fails as if offline.
    private val opened = CopyOnWriteArrayList<String>()
    /**
     * Every data source this factory makes records the uri and then throws IOException in open.
     * Playback that goes through one of these sources therefore ends in an error.
     */
    private val handler = MediaServiceHandler(DataSource.Factory {
        object : BaseDataSource(true) {
            override fun open(dataSpec: DataSpec): Long { opened.add(dataSpec.uri.toString()); throw IOException("offline") }
            override fun read(buffer: ByteArray, offset: Int, length: Int) = -1
            override fun getUri(): Uri? = null
            override fun close() {}
        }
    }, AuthSession().apply { save = TokenStorage(app) })
    private lateinit var serviceController: ServiceController<MediaService>
    private lateinit var session: MediaSession

    @Before
    fun setUp() {
        // Koin must be running before the service is created.
        startKoin { modules(module { single { handler } }) }
        serviceController = Robolectric.buildService(MediaService::class.java).create()
        // The !! fails setUp if the service gives no session for this controller.
        session = serviceController.get().onGetSession(controller)!!
    }

    @After
    fun tearDown() {
        serviceController.destroy()
        stopKoin()
    }

    /**
     * Runs pending main-looper tasks up to 100 times, 20 ms apart, and returns as soon as until()
     * holds. That is about 2 s at most. On timeout it returns silently and leaves the failure to
     * the assertions that follow.
     */
    private fun idle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /**
     * Clears the record, plays a FileMediaItem with id 7, and waits for an error state. It returns
     * each opened uri once, in first-open order.
     */
    private fun play(uri: String): List<String> {
        opened.clear()
        handler.play(FileMediaItem(7, "Lesson", uri = uri), app)
        idle { handler.playbackStateFlow.value is PlaybackState.Error }
        return opened.distinct()
    }

    @Test
    fun playPicksTheSourceByUriAndStoresTheItem() {
        // The uri decides the source. A .mpd uri opens as is, .ism gets /Manifest appended, and a
        // query with m3u8 opens as is. A .mp3 uri opens nothing through these data sources.
        assertEquals(listOf("https://media.test/a.mpd"), play("https://media.test/a.mpd"))
        assertEquals(listOf("https://media.test/a.ism/Manifest"), play("https://media.test/a.ism"))
        assertEquals(listOf("https://media.test/live?f=m3u8"), play("https://media.test/live?f=m3u8"))
        assertEquals(emptyList<String>(), play("https://media.test/a.mp3"))
        // After the four plays, the session player holds media id "7" and TokenStorage holds item
        // 7 under current_media_item.
        assertEquals("7", session.player.currentMediaItem?.mediaId)
        assertEquals(7, TokenStorage(app).read(FileMediaItem::class.java, "current_media_item")?.id)
    }

    /** Toggle on a stopped player starts it and returns: its progress updates run on their own. */
    @Test
    fun toggleStartsPlaybackAndReturns() {
        play("https://media.test/a.mp3")
        // withTimeout fails the test if Toggle does not return within 5 s.
        runBlocking { withTimeout(5_000) { handler.handlePlaybackCommand(PlaybackCommand.Toggle) } }
        assertTrue(session.player.playWhenReady)
        // Stops playback before tearDown.
        runBlocking { handler.handlePlaybackCommand(PlaybackCommand.Stop) }
    }

    @Test
    fun playerCallbacksBecomeStates() {
        // Calls the listener callback directly. ENDED maps to the Ended object, and BUFFERING maps
        // to a Buffering state, which is checked by type.
        handler.onPlaybackStateChanged(Player.STATE_ENDED)
        assertEquals(PlaybackState.Ended, handler.playbackStateFlow.value)
        handler.onPlaybackStateChanged(Player.STATE_BUFFERING)
        assertTrue(handler.playbackStateFlow.value is PlaybackState.Buffering)
    }

    @Test
    fun resumptionPlaysTheStoredItemAndFailsWithoutOne() {
        val callback = MediaSessionCallback(serviceController.get())
        // With nothing stored under current_media_item, the future completes exceptionally, so
        // get() throws ExecutionException.
        val none = callback.onPlaybackResumption(session, controller)
        idle { none.isDone }
        assertThrows(ExecutionException::class.java) { none.get() }

        // Once an item is stored, resumption returns exactly one media item, built from its id and
        // uri.
        TokenStorage(app).write(FileMediaItem(7, "Lesson", uri = "https://media.test/a.mp3"), "current_media_item")
        val stored = callback.onPlaybackResumption(session, controller)
        idle { stored.isDone }
        val item = stored.get().mediaItems.single()
        assertEquals("7", item.mediaId)
        assertEquals("https://media.test/a.mp3", item.localConfiguration?.uri.toString())
    }

    @Test
    fun disconnectStopsTheServiceOnlyWhenIdle() {
        val callback = MediaSessionCallback(serviceController.get())
        // A player that still wants to play must keep the service running when a controller
        // disconnects.
        session.player.setMediaItem(MediaItem.fromUri("https://media.test/a.mp3"))
        session.player.playWhenReady = true
        callback.onDisconnected(session, controller)
        assertFalse(shadowOf(serviceController.get()).isStoppedBySelf)

        // The same disconnect with playWhenReady false makes the service stop itself.
        session.player.playWhenReady = false
        callback.onDisconnected(session, controller)
        assertTrue(shadowOf(serviceController.get()).isStoppedBySelf)
    }
}
