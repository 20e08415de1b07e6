/*
 * Builds the gamification navigation host with its own controller, starting at the ranking route.
 */
package br.com.alvebex.gamification

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.gamification.nav.GamificationNavGraph

/** The gamification screens: the ranking first, the rules from there. */
@Composable
fun GamificationGraph(onFinishListener: () -> Unit) {
    val navController = rememberNavController()
    // The cast ties this composable to GamificationActivity; hosted anywhere else it throws
    // ClassCastException.
    val activity = LocalContext.current as GamificationActivity
    NavHost(navController, startDestination = "ranking", builder = GamificationNavGraph(navController, activity))
}
