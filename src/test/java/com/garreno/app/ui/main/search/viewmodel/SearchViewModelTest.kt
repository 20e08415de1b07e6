package com.garreno.app.ui.main.search.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.NotificationRepository
import com.garreno.app.ui.main.search.model.SearchResponse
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
class SearchViewModelTest {

    @Test
    fun aSearchedWordIsKeptAndItsResultsReachTheScreen() {
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        val state = SavedStateHandle()
        val viewModel = SearchViewModel(NotificationRepository(api, AuthSession().apply { save = storage }), state)

        var response: SearchResponse? = null
        viewModel.results.observeForever { response = it }
        viewModel.search("ILUMINAÇÃO")
        repeat(500) {
            if (response != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(2), response!!.searchResult.flatMap { it.products.orEmpty() }.map { it.id })
        assertEquals("ILUMINAÇÃO", state.get<String>("state.lastsearch"))
    }
}
