package com.garreno.app.domain.ranking.model

/** The gamification ranking: the podium, the other positions and a message about the user's own. */
data class RankingResponse(
    val userAlert: String? = null,
    val scoreLabel: String? = null,
    val topThree: TopThree? = null,
    val ranking: List<RankingItem>? = null
) {
    fun hasUserMessage(): Boolean = !userAlert.isNullOrBlank()
}

data class TopThree(val first: RankingItem? = null, val second: RankingItem? = null, val third: RankingItem? = null) {
    val isValidPodium: Boolean
        get() = first != null && second != null && third != null
}

data class RankingItem(val position: Int = 0, val id: Int = 0, val name: String? = null, val points: Int = 0)
