package com.garreno.app.repository

import app.ui.callbacks.AuthSession
import com.garreno.app.api.Api
import search.SearchResult

/** Search over the products and lessons; the last answer is kept under "last_search". */
class NotificationRepository(val api: Api, private val session: AuthSession) {

    suspend fun search(word: String): SearchResult = SearchResult(word, fetch { api.search(word) })

    suspend fun updateSearch(result: SearchResult) {
        session.save.write(result.resource.data, "last_search")
    }
}
