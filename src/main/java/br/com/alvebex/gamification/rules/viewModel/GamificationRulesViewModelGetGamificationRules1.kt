/*
 * Loads the gamification rules into UI state. Loading is set first with the other fields kept,
 * then either the API result or a thrown exception decides isLoaded, isFailed and rules.
 */
package br.com.alvebex.gamification.rules.viewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import rulesstate.GamificationRulesUiState

internal suspend fun GamificationRulesViewModel.getGamificationRules() {
    _uiState.update {
        GamificationRulesUiState(true, it.isLoaded, it.isFailed, it.rules)
    }

    val response = try {
        gamificationRulesRepository.api.getGamificationRules()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        _uiState.update {
            GamificationRulesUiState(false, it.isLoaded, true, it.rules)
        }
        return
    }

    // Arguments are positional, so their order must match GamificationRulesUiState's constructor:
    // loading, loaded, failed, rules.
    _uiState.update {
        GamificationRulesUiState(
            false, 
            response.isSuccessful, 
            !response.isSuccessful,
            response.body()
        )
    }
}
