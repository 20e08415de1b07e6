package br.com.alvebex.clips.viewmodel

import android.app.Application
import backend.TestBackend
import br.com.alvebex.clips.repository.ClipsRepository
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClipsViewModelTest {

    @Test
    fun likedThenUnlikedClipIsUnlikedOnTheServer() = runBlocking {
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("davi@example.com", "secret4")))
        val viewModel = ClipsViewModel(ClipsRepository(api))
        // Fetches the "home" clips again on each call and picks clip 2. single throws unless
        // exactly one clip has that id.
        suspend fun clip() = api.getClips("home").body()!!.single { it.id == 2 }

        viewModel.likeClip(2)
        // The read follows the call with no wait, so the like must already be on the server when
        // likeClip returns.
        assertEquals(true to 1, clip().let { it.liked to it.likes })

        viewModel.unlikeClip(2)
        // Unliking undoes the like: the count drops from 1 back to 0.
        assertEquals(false to 0, clip().let { it.liked to it.likes })
    }

    @Test
    fun filterLoadsItsClipsAndTheLastPageLoadsTheOthers() {
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        val viewModel = ClipsViewModel(ClipsRepository(api))

        viewModel.onFilterChanged("home")
        assertEquals(listOf(1, 2), awaitIds(viewModel, 2))
        // Page index 1 is the last of the two loaded clips. Reaching it loads the remaining clip,
        // so the list grows from [1, 2] to [1, 2, 3].
        viewModel.onPageChanged(1)
        assertEquals(listOf(1, 2, 3), awaitIds(viewModel, 3))
    }

    /**
     * Counts only non-placeholder items, but the returned ids include every item. The equality
     * checks therefore also show that no placeholder is left.
     */
    private fun awaitIds(viewModel: ClipsViewModel, count: Int): List<Int> = waitFor {
        viewModel.uiState.value.takeIf { state -> !state.isLoading && state.items.count { !it.isPlaceholder } == count }
    }.items.map { it.id }
}
