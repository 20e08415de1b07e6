/*
 * Keeps the search screen's state across process death: init restores the last word, response and
 * scroll state from SavedStateHandle, and each word passed to search drives a switchMap that asks
 * the repository for results, exposed as searchWord and, unwrapped, as results.
 */
package com.garreno.app.ui.main.search.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics.SearchEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.garreno.app.repository.NotificationRepository
import com.garreno.app.ui.main.search.model.SearchResponse
import kotlinx.coroutines.launch
import search.SearchResult

class SearchViewModel(
    private val repository: NotificationRepository,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Restored map if one was saved, otherwise a new empty one; init stores it back under the same
     * key.
     */
    private val _scrollStateMap = savedStateHandle.get<Map<Int, Parcelable>>("state.scroll_state") ?: mutableMapOf()
    val scrollStateMap: Map<Int, Parcelable>

    var scrollStateBundle: Bundle = Bundle()


    var searchResponse: SearchResponse?
    var lastSearch:String?
    private val mutableSearchWord = MutableLiveData<String>()
    /**
     * switchMap drops the previous word's liveData block, so an answer for an old word is not
     * delivered once a new word is set; the block runs only while observed.
     */
    val searchWord: LiveData<SearchResult> =
        mutableSearchWord.switchMap {
            liveData {
                emit(
                    repository.search(it)
                )
            }
        }

    /**
     * Each key is read and then written back, so it is present in the handle even when nothing was
     * saved, holding null or a new empty value.
     */
    init {
        scrollStateMap = _scrollStateMap
        savedStateHandle.set("state.scroll_state", _scrollStateMap)

        scrollStateBundle = savedStateHandle.get("state.scroll_state_bundle") ?: Bundle()
        savedStateHandle.set("state.scroll_state_bundle", scrollStateBundle)



        searchResponse = savedStateHandle.get("state.search")
        savedStateHandle.set("state.search", searchResponse)

        lastSearch = savedStateHandle.get("state.lastsearch")
        savedStateHandle.set("state.lastsearch", lastSearch)


    }

    /**
     * Stores the word in the handle before starting the lookup; setting value must happen on the
     * main thread.
     */
    fun search(word: String) {
        lastSearch = word
        savedStateHandle.set("state.lastsearch",word)
        mutableSearchWord.value = word
    }

    fun updateSearch(query: SearchResult) {
        viewModelScope.launch {
            repository.updateSearch(query)
        }

    }

    /** The response to the latest word; null when the search failed. */
    val results: LiveData<SearchResponse?> = searchWord.map { it.resource.data }

    /** Logs which result of a search was opened. */
    fun trackEvent(event: SearchEvent) {
        // Nothing is logged when Analytics.instance or its Firebase handle is null.
        Analytics.instance?.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, event.contentType)
            putString(FirebaseAnalytics.Param.ITEM_ID, event.itemId)
        })
    }

    /** The repository the search runs through (SwitchLambda 3 maps a word to its result with it). */
    fun searchRepository(): NotificationRepository = repository
}
