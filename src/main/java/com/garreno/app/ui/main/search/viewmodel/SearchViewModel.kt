package com.garreno.app.ui.main.search.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.garreno.app.repository.NotificationRepository
import com.garreno.app.ui.main.search.model.SearchResponse
import kotlin.collections.c_2
import kotlinx.coroutines.launch
import search.SearchResult

class SearchViewModel(
    private val repository: NotificationRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _scrollStateMap = savedStateHandle.get<Map<Int, Parcelable>>("state.scroll_state") ?: mutableMapOf()
    val scrollStateMap: Map<Int, Parcelable>

    var scrollStateBundle: Bundle = c_2.g()


    var searchResponse: SearchResponse?
    var lastSearch:String?
    private val mutableSearchWord = MutableLiveData<String>()
    /**
     * Each new word starts a repository search; switchMap drops the previous word's source, so
     * only the latest word's result is emitted.
     */
    val searchWord: LiveData<SearchResult> =
        mutableSearchWord.switchMap {
            liveData {
                emit(
                    repository.search(it)
                )
            }
        }

    init {
        scrollStateMap = _scrollStateMap
        // Writing the value back under the same key keeps it in saved state even when it was just
        // created here.
        savedStateHandle.set("state.scroll_state", _scrollStateMap)

        scrollStateBundle = savedStateHandle.get("state.scroll_state_bundle") ?: c_2.g()
        savedStateHandle.set("state.scroll_state_bundle", scrollStateBundle)



        // Null when no response was saved earlier.
        searchResponse = savedStateHandle.get("state.search")
        savedStateHandle.set("state.search", searchResponse)

        lastSearch = savedStateHandle.get("state.lastsearch")
        savedStateHandle.set("state.lastsearch", lastSearch)


    }

    /**
     * Updates the field and saved state before setting the word, which starts the search. Setting
     * LiveData value must happen on the main thread.
     */
    fun updateLastSearch(word: String) {
        lastSearch = word
        savedStateHandle.set("state.lastsearch",word)
        mutableSearchWord.value = word
    }

    fun updateSearch(query: SearchResult) {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            repository.updateSearch(query)
        }

    }

}
