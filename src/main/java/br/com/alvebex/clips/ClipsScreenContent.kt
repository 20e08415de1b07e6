/*
 * Builds the clips screen from ClipsViewModel state: it registers Koin modules, reads the device
 * navigation mode and chooses loading, error, empty or pager content. The pager's page count
 * follows the items list, and current-page changes are forwarded to the view model. Bottom padding
 * follows the fragment's tab bar height, converted from pixels to dp.
 */
package br.com.alvebex.clips

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import br.com.alvebex.clips.viewmodel.ClipsViewModel
import com.garreno.core.utils.SystemNavigation
import components.ClipsLoading
import di.clipsDataModule
import di.clipsViewModelModule
import emptystate.EmptyState
import errorstate.ErrorState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.loadKoinModules
import screen.ScreenSetup

/**
 * Root of the clips screen. filter is applied once on entry and again on retry; once the clips are
 * in, the screen moves to the shared clip (clipId) or the given page.
 */
class ClipsScreenContent(
    private val fragment: ClipsFragment,
    private val filter: String,
    private val clipId: String? = null
) {
    @Composable
    operator fun invoke() {
        ScreenSetup()
        // Runs on every recomposition, and must come before koinViewModel so the view model
        // definition can be resolved.
        loadKoinModules(listOf(clipsDataModule, clipsViewModelModule))
        val coroutineScope = rememberCoroutineScope()
        val density = LocalDensity.current
        val viewModel: ClipsViewModel = koinViewModel()
        val uiState = viewModel.uiState.collectAsState()
        val context = LocalContext.current
        val resources = context.resources
        // getIdentifier returns 0 when the platform resource is absent. The integer it names is
        // mapped by ordinal into SystemNavigation.entries, and any value out of range falls back
        // to THREE_BUTTON.
        val navModeId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        val navigation = if (navModeId > 0) {
            SystemNavigation.entries.getOrNull(resources.getInteger(navModeId)) ?: SystemNavigation.THREE_BUTTON
        } else {
            SystemNavigation.THREE_BUTTON
        }

        // The count lambda reads uiState on each call, so the pager grows and shrinks with the
        // list.
        val pagerState = rememberPagerState(initialPage = 0, pageCount = { uiState.value.items.size })
        val snapFling = PagerDefaults.flingBehavior(state = pagerState)
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the starting page 0 and then each distinct page change.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                viewModel.onPageChanged(page)
            }
        }
        // The Unit key makes this run once per entry into composition; only the error retry below
        // calls it again.
        LaunchedEffect(Unit) {
            viewModel.onFilterChanged(filter)
        }
        // Keyed on emptiness, so this runs when the list first turns non-empty, not on later
        // growth. The initial action must finish before initialPage is read for the scroll.
        LaunchedEffect(uiState.value.items.isEmpty()) {
            if (uiState.value.items.isNotEmpty()) {
                ClipsInitialPageAction(fragment, viewModel, clipId)()
                pagerState.scrollToPage(viewModel.initialPage.value)
            }
        }
        // Pixel height converted to dp; without a height the padding is 0.
        val bottomNavPaddingDp = fragment.tabBarHeight.value?.let { heightPx ->
            with(density) {
                heightPx.toDp().value
            }
        } ?: 0f

        // The checks run in order, so a loading state wins even when a message is set.
        // beyondViewportPageCount = 1 composes one extra page on each side.
        when {
            uiState.value.isLoading -> ClipsLoading(
                Modifier.fillMaxSize().padding(bottom = bottomNavPaddingDp.dp)
            )
            // Retrying re-applies the same filter through onFilterChanged.
            !uiState.value.message.isNullOrBlank() -> ErrorState(
                Modifier.padding(
                    start = 30.dp,
                    top = bottomNavPaddingDp.dp,
                    end = 30.dp,
                    bottom = bottomNavPaddingDp.dp
                ),
                0,
                0,
                0,
                0,
                { viewModel.onFilterChanged(filter) }
            )
            uiState.value.items.isEmpty() -> EmptyState(
                Modifier.padding(
                    start = 30.dp,
                    top = bottomNavPaddingDp.dp,
                    end = 30.dp,
                    bottom = bottomNavPaddingDp.dp
                ),
                2132017430,
                2132017429,
                2131231342
            )
            else -> VerticalPager(
                state = pagerState,
                modifier = Modifier.padding(bottom = bottomNavPaddingDp.dp),
                beyondViewportPageCount = 1,
                horizontalAlignment = Alignment.CenterHorizontally,
                flingBehavior = snapFling,
            ) { page ->
                ClipsPagerContent(
                    pagerState = pagerState,
                    viewModel = viewModel,
                    uiState = uiState,
                    fragment = fragment,
                    coroutineScope = coroutineScope,
                    navigation = navigation,
                    density = density,
                )(page = page)
            }
        }

    }
}
