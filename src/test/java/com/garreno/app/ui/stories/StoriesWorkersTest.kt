/*
 * Tests that run the two story upload workers against the test backend and then read back what
 * landed in its story list and its file storage. setUp signs in, which leaves the auth token in
 * the shared TokenStorage, registers the Api and a session with a client name in Koin, and points
 * Amplify's S3 plugin at the backend. run builds WorkerParameters by hand and calls doWork
 * directly. stories() and stored() read the backend over HTTP, so each test compares state before
 * and after a run.
 */
package com.garreno.app.ui.stories

import android.app.Application
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.amplifyframework.kotlin.core.Amplify
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.garreno.app.api.Api
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.LoginRequest
import java.io.File
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import com.google.common.util.concurrent.Futures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoriesWorkersTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One TokenStorage is used both by the login in setUp and by stories(), which sends the token
     * it finds under "auth" as the bearer header.
     */
    private val storage = TokenStorage(context)

    @Before
    fun setUp() {
        val api = TestBackend.api(storage)
        // await blocks until the login completes, so a token is stored before any worker runs or
        // stories() is called.
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        // The client name set here is the path segment that the upload keys are expected to
        // contain, as in public/images/acme/....
        val session = AuthSession().apply { save = storage; configsLiveData = MutableLiveData(Configs(clientname = "acme")) }
        // startKoin throws if a Koin context is already running, so each test relies on stopKoin
        // in tearDown to clear the previous one.
        startKoin { modules(module { single<Api> { api }; single { session } }) }
        // stored() reads uploads back from TestBackend.url + "storage/", the same base set here,
        // so a worker's upload and the test's read meet on one endpoint.
        System.setProperty("storage.endpoint", TestBackend.url + "storage")
        Amplify.addPlugin(AWSS3StoragePlugin())
        Amplify.configure(context)
    }

    @After
    fun tearDown() {
        // Stops the context started in setUp so that the next test's startKoin can run.
        stopKoin()
    }

    /** Runs the worker as WorkManager does (work-testing 2.9.1 does not run against work-runtime 2.10). */
    private inline fun <reified W : CoroutineWorker> run(vararg input: Pair<String, Any?>): ListenableWorker.Result = runBlocking {
        // An already completed future; the progress and foreground updaters below both return it,
        // so any such call from the worker finishes at once.
        val done = Futures.immediateVoidFuture()
        val executor = Executors.newSingleThreadExecutor()
        // Input pairs become the worker's Data through workDataOf, so only value types that Data
        // accepts can be passed; 1 and 0 are the run attempt count and the generation.
        val params = WorkerParameters(UUID.randomUUID(), workDataOf(*input), emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                // Never used to build the tested worker, which is created by reflection below, so
                // returning null here does no harm.
                override fun createWorker(c: Context, name: String, p: WorkerParameters) = null
            }, { _, _, _ -> done }, { _, _, _ -> done })
        // The worker needs a public (Context, WorkerParameters) constructor, otherwise
        // getConstructor throws NoSuchMethodException; runBlocking waits for the suspending doWork
        // and returns its Result unchanged.
        W::class.java.getConstructor(Context::class.java, WorkerParameters::class.java).newInstance(context, params).doWork()
    }

    /** Every story of the stand-in's author groups, oldest first. */
    private fun stories(): List<JSONObject> = JSONArray(OkHttpClient().newCall(Request.Builder().url(TestBackend.url + "stories")
        .header("Authorization", "Bearer " + storage.read(String::class.java, "auth")).build()).execute().body!!.string())
        .let { groups -> (0 until groups.length()).flatMap { g -> groups.getJSONObject(g).getJSONArray("stories").let { s -> (0 until s.length()).map(s::getJSONObject) } } }
        .sortedBy { it.getInt("id") }

    /**
     * stories() is sorted by ascending id, so the last element is the story with the highest id;
     * last() throws if the backend holds no stories at all.
     */
    private fun lastStory(): JSONObject = stories().last()

    /**
     * Fetches the raw bytes stored under the key, so the upload can be compared byte for byte with
     * the local file.
     */
    private fun stored(key: String): ByteArray = URL(TestBackend.url + "storage/" + key).readBytes()

    @Test
    fun uploadsTheImageAndCreatesTheStory() {
        // The four bytes are not a real JPEG; the test checks only that they arrive unchanged.
        val image = File(context.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        // Result.success() equality includes the output Data, so the worker must succeed with
        // empty output.
        assertEquals(ListenableWorker.Result.success(), run<StoriesImageWorker>("file_uri_input" to Uri.fromFile(image).toString(), "tag_id" to 3))

        val story = lastStory()
        val key = story.getString("file_key")
        // The expected key is the client name from setUp, then 36 characters of hex digits and
        // dashes, then .jpg; the key itself is the failure message.
        assertTrue(key, key.matches(Regex("public/images/acme/[0-9a-f-]{36}\\.jpg")))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), stored(key))
        assertEquals("IMAGE", story.getString("file_type"))
        // The tag_id input of 3 must come back as the story's first tag.
        assertEquals(3, story.getJSONArray("story_tags").getInt(0))
    }

    @Test
    fun failsWhenTheFileCannotBeRead() {
        // The file is never written, so the worker cannot open this URI.
        val missing = Uri.fromFile(File(context.cacheDir, "gone.jpg"))
        // The count is taken before the run, so an unchanged count shows that the failing worker
        // created no story.
        val count = stories().size

        assertEquals(ListenableWorker.Result.failure(), run<StoriesImageWorker>("file_uri_input" to missing.toString()))
        assertEquals(count, stories().size)
    }

    @Test
    fun videoIsProbedThenUploadedAsAStory() {
        val video = File(context.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(5, 6, 7)) }
        // The shadow hands these width and height values to any retriever that probes this path.
        ShadowMediaMetadataRetriever.addMetadata(video.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080")
        ShadowMediaMetadataRetriever.addMetadata(video.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920")

        assertEquals(ListenableWorker.Result.success(), run<StoriesVideoWorker>("video_uri_input" to Uri.fromFile(video).toString()))

        val story = lastStory()
        val key = story.getString("file_key")
        assertTrue(key, key.matches(Regex("public/videos/acme/[0-9a-f-]{36}\\.mp4")))
        assertArrayEquals(byteArrayOf(5, 6, 7), stored(key))
        // After a successful upload the local video file must be gone.
        assertFalse(video.exists())
        assertEquals("VIDEO", story.getString("file_type"))
    }

    @Test
    fun aVideoThatCannotBeProbedFails() {
        val video = File(context.cacheDir, "broken.mp4").apply { writeBytes(byteArrayOf(5)) }
        // The shadow throws this exception when this file is set as the data source, and the
        // worker has to turn that into failure() without posting a story.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.absolutePath), IllegalArgumentException("unreadable"))
        val count = stories().size

        assertEquals(ListenableWorker.Result.failure(), run<StoriesVideoWorker>("video_uri_input" to Uri.fromFile(video).toString()))
        assertEquals(count, stories().size)
    }
}
