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
}
