/*
 * Holds the ranking screen's state, seeded with three false flags and no data, and starts
 * getRanking in viewModelScope.
 */
package br.com.alvebex.gamification.ranking.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ranking.state.RankingUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import rankingrepository.RankingRepository

class RankingViewModel(val rankingRepository: RankingRepository) : ViewModel() {
    internal val _uiState = MutableStateFlow(RankingUiState(false, false, false, null))
    val uiState: StateFlow<RankingUiState> = _uiState

    /**
     * Each call launches a new coroutine; calls are not merged, and the work ends when the view
     * model is cleared.
     */
    fun fetchRanking() {
        viewModelScope.launch { getRanking() }
    }
}
