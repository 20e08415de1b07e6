/*
 * Drives the ranking UI state through one fetch. It first marks loading while keeping the previous
 * flags and response, then calls the repository API, then records success or failure from the
 * outcome.
 */
package br.com.alvebex.gamification.ranking.viewmodel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import app.ranking.state.RankingUiState

internal suspend fun RankingViewModel.getRanking() {
    _uiState.update {
        RankingUiState(isLoading = true, it.rankingSuccessful, it.rankingFailed, it.rankingResponse)
    }

    // Cancellation is rethrown so the coroutine stops normally. Any other exception ends loading
    // and sets rankingFailed but keeps the old rankingResponse.
    val response = try {
        rankingRepository.api.getRanking()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        _uiState.update {
            RankingUiState(isLoading = false, it.rankingSuccessful, rankingFailed = true, it.rankingResponse)
        }
        return
    }

    _uiState.update {
        RankingUiState(
            isLoading = false,
            rankingSuccessful = response.isSuccessful,
            rankingFailed = response.isSuccessful.not(),
            rankingResponse = response.body()
        )
    }
}
