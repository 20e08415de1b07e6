/*
 * Runs LessonRepository, NotificationRepository, ContentRepository and FileUploadRepository
 * against TestBackend after a login through AuthRepository. The AuthSession gets the test's
 * TokenStorage through its save property, so the session, the Api and the login all share one
 * storage. The tests cover the access flags of home products, a product search, the next lesson
 * after one is marked seen, and an upload whose returned URL serves the same content back.
 */
package com.garreno.app.repository

import android.app.Application
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.SeenRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorage
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeAndSearchTest {
    private val storage = TokenStorage(RuntimeEnvironment.getApplication())
    private val api = TestBackend.api(storage)
    private val session = AuthSession().apply { save = storage }

    @Test
    fun homeGivesAccessToBoughtAndFreeProductsOnly() = runBlocking {
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        val home = TestBackend.await(LessonRepository(api, session, storage).loadHome()).data!!
        // "== false" picks the first category whose isLessonType is false and skips any where it
        // is null; within it, the first product must be locked and the second open.
        val products = home.homeCategories!!.first { it.isLessonType == false }.products!!
        assertEquals(listOf(false, true), products.map { it.can_access })

        // search is not passed through TestBackend.await: its result carries a resource whose data
        // is read directly. The products of all result groups are flattened, and only product 2
        // may match.
        val found = NotificationRepository(api, session).search("ILUMINAÇÃO").resource.data!!.searchResult
        assertEquals(listOf(2), found.flatMap { it.products.orEmpty() }.map { it.id })
    }

    @Test
    fun aProductContinuesWithItsFirstUnseenLesson() {
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        val content = ContentRepository(api)
        // Before anything is seen, product 1 points at lesson 7 as its next lesson.
        assertEquals(7, TestBackend.await(content.getContentDetail(1)).data!!.next_lesson?.lesson?.id)

        // Marking lesson 7 seen at 100 percent must move product 1's next lesson to 8 and its
        // percent to 50.
        TestBackend.await(LessonRepository(api, session, storage).markSeen(SeenRequest(7, 600, 100f)))
        val product = TestBackend.await(content.getContentDetail(1)).data!!
        assertEquals(listOf(8, 50f), listOf(product.next_lesson?.lesson?.id, product.percent))
    }

    @Test
    fun anUploadedFileIsServedBackAtItsUrl() {
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("bruno@example.com", "secret2")))
        // TransferApi gets its own Retrofit built on the backend's URL with a Gson converter and
        // no client set, unlike the Api built from the storage.
        val transfer = Retrofit.Builder().baseUrl(TestBackend.url).addConverterFactory(GsonConverterFactory.create())
            .build().create(com.garreno.app.api.TransferApi::class.java)
        // The temp file holds known text, so what the URL serves can be compared with it.
        val file = File.createTempFile("photo", ".jpg").apply { writeText("jpeg bytes") }
        val uploaded = TestBackend.await(FileUploadRepository(transfer, session).uploadFile(RequestFileUpload("comment", file))).data!!
        // The returned URL is fetched with a bare OkHttpClient that adds no headers, and the body
        // must equal the file's text.
        assertEquals("jpeg bytes", OkHttpClient().newCall(Request.Builder().url(uploaded.url!!).build()).execute().body!!.string())
    }
}
