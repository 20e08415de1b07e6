/*
 * Runs DownloadFileService against a local JDK HttpServer that serves a fixed 20,000-byte file and
 * counts requests. The Authorization header of the last request is kept. setUp builds TransferApi
 * on that server and puts it in Koin with a PandaConfigHolder. Each test queues a row for lesson 7
 * in MyDatabase and starts the service with the item as an extra. The main looper is then pumped
 * until the service stops itself, and the row, the file, the header, the broadcasts or the request
 * count are checked. tearDown stops Koin and the server and drops the database instance.
 */
package com.garreno.app.di.download

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import com.garreno.app.api.TransferApi
import com.garreno.persistence.download.getDownloadByLessonID
import com.garreno.persistence.download.insertDownload
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Features
import com.garreno.persistence.model.PandaConfig
import com.garreno.persistence.repository.local.MyDatabase
import com.sun.net.httpserver.HttpServer
import config.ConfigStore
import config.PandaConfigHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import storage.TokenStorage
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadFileServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Repeats bytes 0 to 250 (index 251 is 0 again), so a short, shifted or padded copy does not
     * compare equal.
     */
    private val content = ByteArray(20_000) { (it % 251).toByte() }
    /**
     * Each request to the file path counts here. The cancel test expects none.
     */
    private val requests = AtomicInteger()
    private lateinit var server: HttpServer
    /**
     * Holds the Authorization header of the last request to the file path, or null when none was
     * sent.
     */
    private var authorization: String? = null

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port. Tests read it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/files/lesson.mp4") { ex ->
            requests.incrementAndGet()
            authorization = ex.requestHeaders.getFirst("Authorization")
            // A fixed-length response of the whole file, closed after writing.
            ex.sendResponseHeaders(200, content.size.toLong())
            ex.responseBody.use { it.write(content) }
        }
        server.start()
        // Retrofit requires a base URL ending in "/", which the file path is then resolved
        // against.
        val transferApi = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/").build()
            .create(TransferApi::class.java)
        startKoin { modules(module { single { transferApi }; single { PandaConfigHolder(ConfigStore(TokenStorage(app))) } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
        MyDatabase.instance?.close()
        // Clears the shared instance, so the next test opens its own database rather than reusing
        // this handle.
        MyDatabase.instance = null
    }

    private fun queued(pandaKey: String = ""): DownloadItem {
        // The file URL points at this test's server port, so it is only valid while setUp's server
        // runs.
        val item = DownloadItem(lesson_id = 7, lesson_name = "Lesson", lesson_type = "VIDEO", panda_key = pandaKey,
            lesson_file = "http://127.0.0.1:${server.address.port}/files/lesson.mp4")
        runBlocking { insertDownload(app, item) }
        return item
    }

    /**
     * Lesson 7 matches the queued item. The result is null if the row is missing.
     */
    private fun row() = runBlocking { getDownloadByLessonID(app, 7) }

    /** Runs the main looper until done() holds, for at most 20 s. */
    private fun runUntil(done: () -> Boolean) {
        // Gives up after 20 s without throwing, so a condition that never holds shows up as a
        // failing assertion afterwards.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // The transfer runs off the main thread. Idling between sleeps runs whatever it posts
            // back to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun downloadsTheLessonFileAndFinishesItsRow() {
        val item = queued()
        val service = Robolectric.buildService(DownloadFileService::class.java,
            Intent().putExtra(DownloadItem::class.java.name, item)).create().startCommand(0, 1).get()

        // The test waits for both status 3 and the self-stop, because the row can change before
        // the service ends.
        runUntil { row()?.download_status == 3 && shadowOf(service).isStoppedBySelf }

        val done = row()!!
        assertEquals(3, done.download_status)
        val file = File(done.download_path!!)
        // Finished files go in the hidden ".lessons" folder under the app's files directory.
        assertEquals(File(app.filesDir, ".lessons"), file.parentFile)
        assertTrue(file.readBytes().contentEquals(content))
        // one broadcast when the transfer starts, one when it is done
        assertEquals(2, shadowOf(app).broadcastIntents.count { it.action == "status_${app.packageName}" })
    }

    @Test
    fun pandaFileIsFetchedWithItsKeyWhenTheConfigsAllowIt() {
        // The configs have to be stored under "configs" before the service starts, so that the
        // holder sees Panda downloads enabled.
        TokenStorage(app).write(Configs(features = Features(pandaConfig = PandaConfig(enableDownload = true))), "configs")
        // The key is stored in Base64 without a line break. The server has to receive it decoded,
        // as "panda-key".
        val item = queued(pandaKey = Base64.encodeToString("panda-key".toByteArray(), Base64.NO_WRAP))
        val service = Robolectric.buildService(DownloadFileService::class.java,
            Intent().putExtra(DownloadItem::class.java.name, item)).create().startCommand(0, 1).get()

        runUntil { shadowOf(service).isStoppedBySelf }

        assertEquals("panda-key", authorization)
        // The panda path keeps the ".mp4" ending for the file it writes.
        assertTrue(row()!!.download_path!!.endsWith(".mp4"))
    }

    @Test
    fun cancelRequestDropsTheQueuedDownload() {
        val item = queued()
        val controller = Robolectric.buildService(DownloadFileService::class.java,
            Intent().putExtra(DownloadItem::class.java.name, item)).create().startCommand(0, 1)
        // The cancel arrives on the same service as start 2, before the looper has run anything.
        // The queued download is therefore dropped before any request is made.
        controller.withIntent(Intent().putExtra(DownloadItem::class.java.name, item).putExtra("is_cancel", true))
            .startCommand(0, 2)

        runUntil { shadowOf(controller.get()).isStoppedBySelf }

        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        assertEquals(0, requests.get())
        // The row stays in the database with status -1 and no file path.
        assertEquals(-1, row()!!.download_status)
        assertNull(row()!!.download_path)
    }
}
