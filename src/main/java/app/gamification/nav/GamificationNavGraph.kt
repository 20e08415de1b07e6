/*
 * Registers the "ranking" and "rules" routes on a navigation graph; because the class is itself a
 * function of NavGraphBuilder, an instance can be passed wherever a graph-building lambda is
 * expected, and both screens share one NavHostController.
 */
package app.gamification.nav

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.com.alvebex.gamification.GamificationActivity
import br.com.alvebex.gamification.ranking.ui.RankingScreen
import br.com.alvebex.gamification.rules.ui.GamificationRulesScreen
import androidx.navigation.NavHostController

/**
 * Rotas de gamificação registradas no NavHost.
 */
internal class GamificationNavGraph(
    private val navController: NavHostController,
    private val activity: GamificationActivity,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.apply {
            composable("ranking") {
                // The second argument finishes the host activity when the ranking screen invokes
                // it.
                RankingScreen(navController, { activity.finish() })
            }
            composable("rules") {
                GamificationRulesScreen(navController)
            }
        }
    }
}
