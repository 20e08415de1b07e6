/*
 * Shows the gamification rules screen. While the view model reports loading it shows a loading
 * composable; otherwise it shows a Scaffold with the rules top bar and content laid out inside the
 * Scaffold's inner padding. The view model comes from Koin, and its state flow is collected as
 * Compose state, so each update recomposes this branch choice.
 */
package br.com.alvebex.gamification.rules.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.com.alvebex.gamification.rules.viewModel.GamificationRulesViewModel
import br.com.alvebex.gamification.rules.viewModel.getGamificationRules
import org.koin.androidx.compose.koinViewModel
import rulesloading.GamificationRulesLoading

@Composable
fun GamificationRulesScreen(navController: NavController) {
    val viewModel: GamificationRulesViewModel = koinViewModel()
    val uiState by viewModel.uiState.collectAsState()

    if (uiState.isLoading) {
        GamificationRulesLoading()
    } else {
        // Content is inset by the navigation and status bars on top of the Scaffold padding.
        Scaffold(
            modifier = Modifier
                .padding(top = 0.dp)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .windowInsetsPadding(WindowInsets.statusBars),
            topBar = { GamificationRulesTopBar(navController) }
        ) { innerPadding ->
            GamificationRulesContent(
                uiState = uiState,
                containerPadding = innerPadding
            )
        }
    }

    // Keyed on Unit, the fetch runs once when the screen enters composition and not on
    // recomposition. It sits outside the if, so it starts whichever branch is shown, and its first
    // update turns isLoading on.
    LaunchedEffect(Unit) {
        viewModel.getGamificationRules()
    }
}
