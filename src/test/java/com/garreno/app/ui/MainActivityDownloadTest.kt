/*
 * Drives one lesson download end to end in Robolectric. After a login on the app's storage,
 * MainActivity is started, downloadLesson is called and the service intent it starts is caught.
 * The test then builds and starts DownloadFileService with that intent, because Robolectric only
 * records started services instead of running them. It polls the download row for lesson 7 until
 * status 3, then checks the row's product name, the file's folder and the file's bytes.
 */
package com.garreno.app.ui

import android.Manifest
import android.content.Intent
import android.os.Looper
import backend.TestBackend
import callbacks.downloadLesson
import com.garreno.app.AppTestRunner
import com.garreno.app.di.download.DownloadFileService
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.download.getDownloadByLessonID
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.TokenStorage
import java.io.File
import java.net.URL

@RunWith(AppTestRunner::class)
class MainActivityDownloadTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads the stored download row for a lesson by blocking on the suspend lookup; it is null
     * until a row exists.
     */
    private fun row(id: Int) = runBlocking { getDownloadByLessonID(app, id) }

    /** Runs the main looper until done() holds, for at most 20 s. */
    private fun runUntil(done: () -> Boolean) {
        // When the deadline passes, the loop just stops without failing; the assertions that
        // follow report the timeout.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, and the short sleep gives background
            // threads time to progress between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun lessonDownloadedFromTheStartIsStored() {
        val storage = TokenStorage(app)
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("ana@example.com", "secret1")))
        // The notification permission is granted before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(app).clearStartedServices() // the SDKs' own services, started with the app
        // downloadLesson must return true for lesson 7.
        assertTrue(activity.downloadLesson(Lesson(id = 7), 0))
        var started: Intent? = null
        // nextStartedService hands out the recorded intent once, so it is kept in started at the
        // moment it is seen.
        runUntil { shadowOf(app).nextStartedService?.also { started = it } != null }
        assertEquals(DownloadFileService::class.java.name, started!!.component!!.className)
        // The app sends no system-only broadcast of its own, and the service runs in the foreground while it works.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "android.intent.action.DOWNLOAD_COMPLETE" })
        // The caught intent is replayed into a service that Robolectric builds, created and
        // started with flags 0 and start id 1.
        val service = Robolectric.buildService(DownloadFileService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // Polls until the row reports status 3, the value asserted below.
        runUntil { row(7)?.download_status == 3 }

        val done = row(7)!!
        assertEquals(3, done.download_status)
        assertEquals("Curso de Fotografia", done.product_name) // the downloads list groups under it
        val file = File(done.download_path!!)
        // The file must sit directly in the ".lessons" folder under filesDir.
        assertEquals(File(app.filesDir, ".lessons"), file.parentFile)
        // The stored bytes must equal a fresh fetch of the same lesson file from the backend.
        assertTrue(file.readBytes().contentEquals(URL(TestBackend.url + "files/aula7.mp4").readBytes()))
    }
}
