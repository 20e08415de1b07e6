package br.com.alvebex.gamification.rules.viewModel

import kotlinx.coroutines.flow.update
import rulesstate.GamificationRulesUiState

internal suspend fun GamificationRulesViewModel.getGamificationRules() {
    // Arguments are positional; only the first, the loading flag, changes, so earlier rules stay
    // shown meanwhile.
    _uiState.update {
        GamificationRulesUiState(true, it.isLoaded, it.isFailed, it.rules)
    }

    val response = gamificationRulesRepository.api.getGamificationRules()

    _uiState.update {
        GamificationRulesUiState(
            false, 
            response.isSuccessful, 
            !response.isSuccessful,
            response.body()
        )
    }
}
