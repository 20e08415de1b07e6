package rulesrepository

import com.garreno.app.api.Api

/** Where the rules screen gets the gamification rules from. */
class GamificationApi(val api: Api)
