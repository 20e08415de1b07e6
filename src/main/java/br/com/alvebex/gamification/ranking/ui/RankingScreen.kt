/*
 * Renders the ranking screen from the state exposed by RankingViewModel, which is obtained through
 * Koin. On first composition a launched effect asks the view model to fetch the ranking. The
 * collected uiState then selects one of three branches: a loading placeholder, the ranking
 * content, or a failure path that shows a toast and calls onFinishListener. The content branch
 * stacks a header, an optional user alert row, a podium when the top three are valid, and the
 * ranking list, all inside one vertically scrollable column.
 */
package br.com.alvebex.gamification.ranking.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import br.com.alvebex.gamification.R
import br.com.alvebex.gamification.ranking.viewmodel.RankingViewModel
import components.RankingList
import components.RankingLoading
import org.koin.androidx.compose.koinViewModel
import theme.appFontFamily
import widgets.Podium
import widgets.RankingHeader

@Composable
fun RankingScreen(
    navController: NavController,
    onFinishListener: () -> Unit
) {
    val viewModel: RankingViewModel = koinViewModel()
    // collectAsState recomposes this function each time the view model emits a new state, and the
    // value is read through the delegated property.
    val uiState by viewModel.uiState.collectAsState()

    // Branches are checked in order, so isLoading takes precedence if several flags are true at
    // once; with all three false the screen draws nothing.
    when {
        uiState.isLoading -> RankingLoading()
        uiState.rankingSuccessful -> {
            // Keeps the content clear of the navigation bar and the status bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .windowInsetsPadding(WindowInsets.statusBars)
            ) {
                // Copied into a local val so the null check in the when below smart-casts it to
                // non-null for the calls in the else branch.
                val rankingResponse = uiState.rankingResponse
                // The whole content scrolls as one column with 42dp of bottom padding, and
                // rememberScrollState keeps the scroll offset across recompositions.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.TopCenter)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 42.dp)
                ) {
                    when (rankingResponse) {
                        // A successful state with no response draws an empty box instead of any
                        // content.
                        null -> Unit
                        else -> {
                            RankingHeader(
                                rankingResponse = rankingResponse,
                                navController = navController,
                                onFinishListener = onFinishListener
                            )

                            // The alert row appears only when hasUserMessage returns true, yet
                            // userAlert is still null-guarded below and falls back to an empty
                            // string.
                            if (rankingResponse.hasUserMessage()) {
                                Spacer(Modifier.height(32.dp))

                                Row(
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .align(Alignment.CenterHorizontally)
                                        .padding(horizontal = 16.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_medal_user),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .align(Alignment.CenterVertically),
                                        contentScale = ContentScale.Crop
                                    )

                                    Spacer(Modifier.width(8.dp))

                                    // Long alerts are cut to two lines and end with an ellipsis.
                                    Text(
                                        text = rankingResponse.userAlert ?: "",
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .align(Alignment.CenterVertically),
                                        color = colorResource(R.color.granite_gray),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = appFontFamily,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2
                                    )
                                }
                            }

                            Spacer(Modifier.height(24.dp))

                            // Read into a local so the null check smart-casts it before
                            // isValidPodium is read; the podium is skipped when topThree is null
                            // or not valid.
                            val topThree = rankingResponse.topThree
                            if (topThree != null && topThree.isValidPodium) {
                                Podium(topThree)
                            }

                            // The list is drawn only when ranking is non-null, and a missing
                            // scoreLabel is passed on as an empty string.
                            rankingResponse.ranking?.let {
                                RankingList(
                                    modifier = Modifier.padding(
                                        start = 8.dp,
                                        top = 32.dp,
                                        end = 8.dp,
                                        bottom = 24.dp
                                    ),
                                    ranking = it,
                                    scoreLabel = rankingResponse.scoreLabel ?: ""
                                )
                            }
                        }
                    }
                }
            }
        }
        // This branch draws nothing itself and only triggers side effects.
        uiState.rankingFailed -> {
            // Context and message are read here during composition, because LocalContext and
            // stringResource are composable calls and cannot be used inside the coroutine.
            val context = LocalContext.current
            val errorMessage = stringResource(R.string.error_loading_ranking)
            // Keyed on Unit, so the toast and finish run once while this branch stays in
            // composition, not on every recomposition; if the branch leaves and re-enters, they
            // run again.
            LaunchedEffect(Unit) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                onFinishListener.invoke()
            }
        }
    }

    // Keyed on Unit, so fetchRanking runs once when RankingScreen enters composition, and
    // recompositions caused by new uiState values do not restart it.
    LaunchedEffect(Unit) {
        viewModel.fetchRanking()
    }
}
