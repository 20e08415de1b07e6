package br.com.alvebex.clips.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.alvebex.clips.repository.ClipsRepository
import com.garreno.app.domain.clips.Clip
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import uistate.ClipsUiState

/** The clips loaded so far, whether a load runs, and the last load's error. */
data class ClipsState(val clips: List<Clip> = emptyList(), val isLoading: Boolean = false, val error: String? = null)

class ClipsViewModel(val repository: ClipsRepository) : ViewModel() {
    val state = MutableStateFlow(ClipsState())

    /** The screen's view of state. */
    val uiState: StateFlow<ClipsUiState> = state
        .map { ClipsUiState(it.clips, it.isLoading, it.error) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ClipsUiState())

    /** Starts over with the clips of the filter (a category); also the retry after an error. */
    fun onFilterChanged(filter: String) {
        state.value = ClipsState()
        viewModelScope.launch { loadClips(filter) }
    }

    /** Reaching the last clip loads the clips not seen yet after it. */
    fun onPageChanged(page: Int) {
        val clips = state.value.clips
        if (page == clips.lastIndex && !clips[page].isPlaceholder) {
            viewModelScope.launch { loadMoreClips(ArrayList(clips.map { it.id })) }
        }
    }

    /** Moves and scroll triggers report the clip index as a page change does (the last one loads more). */
    fun onForward(index: Int) = onPageChanged(index)

    fun onBackward(index: Int) = onPageChanged(index)

    fun onScrollTrigger(index: Int) = onPageChanged(index)

    /** The clip at index was sent to the screen: it is marked viewed. */
    fun onSent(index: Int) {
        state.value.clips.getOrNull(index)?.let { onPageChanged(it) }
    }

    /** A clip that becomes the current page is marked viewed. */
    fun onPageChanged(item: Clip) {
        viewModelScope.launch { markClipViewed(item.id) }
    }

    /** A clip that starts playing is marked played. */
    fun onClipWatched(item: Clip) {
        viewModelScope.launch { markClipPlayed(item.id) }
    }

    /** A double tap or the heart likes the clip, or unlikes it when liked. */
    suspend fun onClipClick(item: Clip) {
        if (item.liked) unlikeClip(item.id) else likeClip(item.id)
        val likes = if (item.liked) -1 else 1
        state.value = state.value.copy(clips = state.value.clips.map {
            if (it.id == item.id) it.copy(liked = !item.liked, likes = it.likes + likes) else it
        })
    }

    /** The page the screen opens on: a given page, or the page of a shared clip once it is loaded. */
    val initialPage = MutableStateFlow(0)

    fun openInitialPage(page: Int) {
        initialPage.value = page
    }

    fun openClipById(clipId: String?) {
        val index = state.value.clips.indexOfFirst { it.id.toString() == clipId }
        if (index >= 0) initialPage.value = index
    }
}
