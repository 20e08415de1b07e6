/*
 * Checks AuthRepository.login against TestBackend. One TokenStorage on the Robolectric application
 * is handed to both the Api and the repository, so what a login stores decides how the same Api's
 * later calls are answered. A good password must store the user and the token from the response
 * and turn a refused ranking call into an accepted one. A wrong password must give the server's
 * error text and store no token.
 */
package com.garreno.app.repository

import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.app.Application
import backend.TestBackend
import com.garreno.app.api.Resource
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRepositoryTest {
    private val storage = TokenStorage(RuntimeEnvironment.getApplication())
    private val api = TestBackend.api(storage)
    private val repository = AuthRepository(api, storage)

    @Test
    fun loginStoresUserAndTokenAndLaterRequestsCarryIt() = runBlocking {
        // Nothing is stored yet, so the ranking call is refused with 401; this is the baseline
        // that the 200 at the end is measured against.
        assertEquals(401, api.getRanking().code())

        val result = TestBackend.await(repository.login(LoginRequest("carla@example.com", "secret3")))

        assertEquals(Resource.Status.SUCCESS, result.status)
        assertEquals("carla@example.com", storage.read(User::class.java, "logged_user")?.email)
        // The stored token must equal the api_token in the response body, not merely be present.
        assertEquals(result.data?.api_token, storage.read(String::class.java, "auth"))
        assertEquals(200, api.getRanking().code())
    }

    @Test
    fun wrongPasswordGivesTheServersMessage() {
        val result = TestBackend.await(repository.login(LoginRequest("carla@example.com", "wrong")))

        assertEquals(Resource.Status.ERROR, result.status)
        assertEquals("E-mail ou senha incorretos", result.error?.errorMsg)
        // A refused login must not leave any token behind.
        assertNull(storage.read(String::class.java, "auth"))
    }
}
