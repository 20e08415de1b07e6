/*
 * Serves a fixed PDF body from a local JDK HttpServer and checks that PdfDownloader, given a
 * Retrofit TransferApi on that server, saves the file to the cache or returns null when the file
 * is not found.
 */
package com.garreno.app.utils.download

import android.app.Application
import com.garreno.app.api.TransferApi
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfDownloaderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 means the system default; JUnit
     * builds one instance per test, so each test gets its own server, which tearDown stops.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Only /doc.pdf has a handler, so /missing.pdf gets the server's default 404.
        createContext("/doc.pdf") { ex ->
            val body = "%PDF-1.4 test".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"
    /**
     * Retrofit needs a base URL that ends in "/", which base does.
     */
    private val downloader = PdfDownloader(app, Retrofit.Builder().baseUrl(base).build().create(TransferApi::class.java))

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun savesThePdfInTheCacheAndGivesNullWhenTheServerHasNone() = runBlocking {
        val path = downloader.download(base + "doc.pdf")

        // The file is saved as pdf/document.pdf under cacheDir, whatever name the URL has.
        assertEquals(File(app.cacheDir, "pdf/document.pdf").path, path)
        assertEquals("%PDF-1.4 test", File(path!!).readText())
        // A 404 response gives null rather than a path.
        assertNull(downloader.download(base + "missing.pdf"))
    }
}
