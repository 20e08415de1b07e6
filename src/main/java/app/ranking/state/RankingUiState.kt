/*
 * Holds the ranking screen's state: loading, success and failure flags plus an optional response.
 */
package app.ranking.state

import com.garreno.app.domain.ranking.model.RankingResponse

data class RankingUiState (
    val isLoading: Boolean,
    val rankingSuccessful: Boolean,
    val rankingFailed: Boolean,
    val rankingResponse: RankingResponse?
)
