/*
 * Compose pieces of a ranking screen: a header row and a podium of the first three places. The
 * back button only calls the given callback, and the rules button navigates to the "rules" route,
 * so the NavController's graph must define it. Podium places its entries second, first, third, so
 * first sits in the middle, and PodiumPlace draws each one as a column of position, name and
 * points.
 */
package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import br.com.alvebex.gamification.R
import com.garreno.app.domain.ranking.model.RankingItem
import com.garreno.app.domain.ranking.model.RankingResponse
import com.garreno.app.domain.ranking.model.TopThree
import theme.appFontFamily

/** Back (closes the screen), the title, and the way to the rules. */
@Composable
fun RankingHeader(rankingResponse: RankingResponse, navController: NavController, onFinishListener: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onFinishListener) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        // weight(1f) gives the title all width the two buttons leave, which pushes the rules
        // button to the row's end.
        Text(stringResource(R.string.ranking_title), Modifier.weight(1f), fontSize = 20.sp, fontFamily = appFontFamily)
        TextButton(onClick = { navController.navigate("rules") }) { Text(stringResource(R.string.rules_title)) }
    }
}

/** The first three places, second and third beside the first. */
@Composable
fun Podium(topThree: TopThree) {
    // SpaceEvenly shares free width between the places, and Bottom lines up their lower edges.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Bottom) {
        // Null places are skipped, so a ranking with only a first place shows one centred column.
        listOf(topThree.second, topThree.first, topThree.third).forEach { item -> item?.let { PodiumPlace(it) } }
    }
}

@Composable
private fun PodiumPlace(item: RankingItem) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A null name leaves only the position and its ordinal sign; for example, position 2 with
        // no name shows "2º ".
        Text("${item.position}º ${item.name.orEmpty()}", fontWeight = FontWeight.Bold, fontFamily = appFontFamily)
        Text("${item.points}", fontFamily = appFontFamily)
    }
}
