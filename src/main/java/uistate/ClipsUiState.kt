package uistate

import com.garreno.app.domain.clips.Clip

/** What the clips screen shows: the clips, whether a load runs, and the last load's error message. */
data class ClipsUiState(
    val items: List<Clip> = emptyList(),
    val isLoading: Boolean = false,
    val message: String? = null
)
