package login

import android.app.Application
import backend.TestBackend
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    private val storage = TokenStorage(RuntimeEnvironment.getApplication())
    private val viewModel = LoginViewModel(AuthRepository(TestBackend.api(storage), storage))

    private val results = mutableListOf<LoginResult>()

    init {
        viewModel.loginResult.observeForever { if (it.data != null || it.ex != null) results += it }
    }

    private fun attempt(email: String, password: String): LoginResult {
        val before = results.size
        viewModel.login(email, password)
        return waitFor { results.takeIf { it.size > before }?.last() }
    }

    @Test
    fun aRefusedLoginCarriesTheServersMessageAndTheNextAttemptLogsIn() {
        assertEquals("E-mail ou senha incorretos", attempt("carla@example.com", "wrong").ex?.message)
        assertEquals("carla@example.com", attempt("carla@example.com", "secret3").data?.email)
    }
}
