/*
 * Compose pieces for a ranking screen: a spinner centred in all the space it gets while loading,
 * and a column with one row per ranking entry.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garreno.app.domain.ranking.model.RankingItem
import theme.appFontFamily

@Composable
fun RankingLoading() {
    // Fills the whole space given, so the spinner sits in the middle of it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** One row per position: place and name, then the points. */
@Composable
fun RankingList(modifier: Modifier, ranking: List<RankingItem>, scoreLabel: String) {
    Column(modifier.fillMaxWidth()) {
        // Rows follow the list's order; the place shown comes from each item, not from its index,
        // so an unsorted list shows its places out of order.
        ranking.forEach { item ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // A null name leaves only the place, for example "3º ".
                Text("${item.position}º ${item.name.orEmpty()}", fontFamily = appFontFamily)
                // For example, 120 points with scoreLabel "pts" reads "120 pts".
                Text("${item.points} $scoreLabel", fontFamily = appFontFamily)
            }
        }
    }
}
