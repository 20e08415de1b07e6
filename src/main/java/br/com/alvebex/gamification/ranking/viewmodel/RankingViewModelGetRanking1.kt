package br.com.alvebex.gamification.ranking.viewmodel

import kotlinx.coroutines.flow.update
import app.ranking.state.RankingUiState

internal suspend fun RankingViewModel.getRanking() {
    // Only the loading flag flips; the previous ranking and flags stay visible until the response
    // arrives.
    _uiState.update {
        RankingUiState(isLoading = true, it.rankingSuccessful, it.rankingFailed, it.rankingResponse)
    }

    val response = rankingRepository.api.getRanking()

    _uiState.update {
        RankingUiState(
            isLoading = false,
            rankingSuccessful = response.isSuccessful,
            rankingFailed = response.isSuccessful.not(),
            rankingResponse = response.body()
        )
    }
}
