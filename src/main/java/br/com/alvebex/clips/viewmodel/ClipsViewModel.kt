package br.com.alvebex.clips.viewmodel

import androidx.lifecycle.ViewModel
import br.com.alvebex.clips.repository.ClipsRepository
import com.garreno.app.domain.clips.Clip
import kotlinx.coroutines.flow.MutableStateFlow

/** The clips loaded so far, whether a load runs, and the last load's error. */
data class ClipsState(val clips: List<Clip> = emptyList(), val isLoading: Boolean = false, val error: String? = null)

class ClipsViewModel(val repository: ClipsRepository) : ViewModel() {
    val state = MutableStateFlow(ClipsState())
}
