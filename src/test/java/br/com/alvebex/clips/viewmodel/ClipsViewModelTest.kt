package br.com.alvebex.clips.viewmodel

import android.app.Application
import android.os.Looper
import backend.TestBackend
import br.com.alvebex.clips.repository.ClipsRepository
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClipsViewModelTest {

    @Test
    fun filterLoadsItsClipsAndTheLastPageLoadsTheOthers() {
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        val viewModel = ClipsViewModel(ClipsRepository(api))

        viewModel.onFilterChanged("home")
        assertEquals(listOf(1, 2), awaitIds(viewModel, 2))
        viewModel.onPageChanged(1)
        assertEquals(listOf(1, 2, 3), awaitIds(viewModel, 3))
    }

    private fun awaitIds(viewModel: ClipsViewModel, count: Int): List<Int> {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            if (!state.isLoading && state.items.count { !it.isPlaceholder } == count) return state.items.map { it.id }
            Thread.sleep(10)
        }
        return viewModel.uiState.value.items.map { it.id }
    }
}
