package rankingrepository

import com.garreno.app.api.Api

/** Where the ranking screen gets the gamification ranking from. */
class RankingRepository(val api: Api)
