package com.garreno.app.ui.main.search.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.NotificationRepository
import com.garreno.app.ui.main.search.model.SearchResponse
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

        assertEquals(listOf(2), waitFor { response }.searchResult.flatMap { it.products.orEmpty() }.map { it.id })
        assertEquals("ILUMINAÇÃO", state.get<String>("state.lastsearch"))
    }
}
