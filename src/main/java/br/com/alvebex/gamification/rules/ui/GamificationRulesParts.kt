/*
 * Draws the gamification rules screen in two parts: a top bar whose back arrow pops the navigation
 * stack, and a column with the rules' title followed by one row per rule, all in the app font.
 */
package br.com.alvebex.gamification.rules.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import br.com.alvebex.gamification.R
import rulesstate.GamificationRulesUiState
import theme.appFontFamily

@Composable
fun GamificationRulesTopBar(navController: NavController) {
    // The back icon has no content description; popBackStack returns to the previous destination.
    TopAppBar(
        title = { Text(stringResource(R.string.rules_title), fontFamily = appFontFamily) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        }
    )
}

/** The rules' title, then each action with the points it gives. */
@Composable
fun GamificationRulesContent(uiState: GamificationRulesUiState, containerPadding: PaddingValues) {
    // The scaffold's padding is applied first, then 16 dp more inside it.
    Column(Modifier.padding(containerPadding).padding(16.dp)) {
        // With rules null, neither the title nor any row appears; a null title leaves only the
        // rows.
        uiState.rules?.title?.let { Text(it, fontSize = 18.sp, fontFamily = appFontFamily) }
        // orEmpty turns a missing list into no rows, so a null list and an empty one look the
        // same.
        uiState.rules?.rules.orEmpty().forEach { rule ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(rule.title.orEmpty(), fontFamily = appFontFamily)
                // The points carry a plus sign: 10 points read "+10".
                Text("+${rule.points}", fontFamily = appFontFamily)
            }
        }
    }
}
