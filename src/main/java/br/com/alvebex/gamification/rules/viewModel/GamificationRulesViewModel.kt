/*
 * Holds the rules screen's state, starting from the default GamificationRulesUiState and exposed
 * read-only.
 */
package br.com.alvebex.gamification.rules.viewModel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rulesrepository.GamificationApi
import rulesstate.GamificationRulesUiState

/**
 * _uiState is internal, so code in this module can write new states into it.
 */
class GamificationRulesViewModel(val gamificationRulesRepository: GamificationApi) : ViewModel() {
    internal val _uiState = MutableStateFlow(GamificationRulesUiState())
    val uiState: StateFlow<GamificationRulesUiState> = _uiState
}

/** The name the Koin definitions give the rules view model. */
typealias RulesViewModel = GamificationRulesViewModel
