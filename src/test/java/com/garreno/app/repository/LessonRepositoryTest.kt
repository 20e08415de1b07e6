/*
 * Checks that LessonRepository keeps a favorite and seen progress for the signed-in user. After a
 * login on its own storage, lesson 8 is made a favorite and marked seen at 90 percent, and
 * getLesson must report both; an unknown lesson id must surface as an HttpException with code 404.
 */
package com.garreno.app.repository

import android.app.Application
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.garreno.app.api.Resource
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.SeenRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonRepositoryTest {

    @Test
    fun favoriteAndProgressAreKeptForTheUser() = runBlocking {
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("bruno@example.com", "secret2")))
        // A new AuthSession is passed with no save storage set; the calls below still succeed with
        // it.
        val repository = LessonRepository(api, AuthSession(), storage)

        assertEquals(Resource.Status.SUCCESS, TestBackend.await(repository.addFavorite("8")).status)
        // The 90f percent sent here must come back as percent_seen 90.
        assertEquals(Resource.Status.SUCCESS, TestBackend.await(repository.markSeen(SeenRequest(8, 40, 90f))).status)

        // getLesson returns the lesson itself, not a Resource, and throws when the HTTP call
        // fails.
        val lesson = repository.getLesson("8")
        assertEquals(listOf(true, true, 90), listOf(lesson.favorite, lesson.lesson_seen, lesson.percent_seen))
        // runCatching keeps the thrown exception, which is cast to HttpException to read its code;
        // any other exception, or none, fails the cast instead of the assertion.
        assertEquals(404, runCatching { repository.getLesson("99") }.exceptionOrNull().let { (it as HttpException).code() })
    }
}
