/*
 * Renders one page of the vertical clip pager. The page is a loading placeholder for ad items, and
 * otherwise a player, an overlay, a tap-pause indicator, a heart at the double-tap point and an
 * optional back button. Per-page state lives in remember blocks, and the blocks keyed on
 * pagerState.currentPage reset whenever the pager settles on any other page. Player and overlay
 * callbacks write progress, duration and toggle flags into that state. The LaunchedEffects then
 * report to ClipsViewModel and clear the indicators after one second.
 */
package br.com.alvebex.clips

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import br.com.alvebex.clips.ui.ClipPlayer
import br.com.alvebex.clips.viewmodel.ClipsViewModel
import com.garreno.core.utils.SystemNavigation
import components.ClipsLoading
import components.ClipsPagerOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import playback.PlaybackProgress
import uistate.ClipsUiState
import kotlin.math.absoluteValue

/**
 * Holds the collaborators every page shares; the screen builds one per page composition and
 * invokes it with that page's index.
 */
class ClipsPagerContent(
    private val pagerState: PagerState,
    private val viewModel: ClipsViewModel,
    private val uiState: State<ClipsUiState>,
    private val fragment: ClipsFragment,
    private val coroutineScope: CoroutineScope,
    private val navigation: SystemNavigation,
    private val density: Density
) {
    @Composable
    operator fun invoke(page: Int) {
        var pauseByInteraction by remember { mutableStateOf(false) }
        var sentAutoPause by remember { mutableStateOf(false) }
        // Indexes the list directly, so page must stay below items.size; the pager's pageCount
        // lambda reads the same list.
        val item = uiState.value.items[page]
        // Starts from item.liked and flips at once on double tap or overlay toggle, while
        // onClipClick runs later in a launched coroutine.
        var playbackError by remember { mutableStateOf(item.liked) }
        // These three reset whenever the current page changes, even on pages that are not current,
        // so each visit starts with fresh progress and report flags.
        var progress by remember(pagerState.currentPage) { mutableStateOf(PlaybackProgress(0L, 0)) }
        var canTogglePlay by remember(pagerState.currentPage) { mutableStateOf(false) }
        var isPlaying by remember(pagerState.currentPage) { mutableStateOf(false) }
        // Keyed on item, so a different clip at this index starts with zero duration until the
        // player reports one.
        var duration by remember(item) { mutableLongStateOf(0L) }
        var seekPosition by remember { mutableStateOf<Long?>(null) }
        // Position of the last double tap, whether its animation is shown, and its rotation
        var tapAnimation by remember {
            mutableStateOf(Triple(Offset.Unspecified, false, 0f))
        }
        // Only the page the pager settles on reports, and canTogglePlay stops a second report; it
        // is keyed on currentPage, so leaving and returning reports again.
        LaunchedEffect(pagerState.currentPage) {
            if (pagerState.currentPage == page && !canTogglePlay) {
                canTogglePlay = true
                viewModel.onPageChanged(item)
            }
        }
        // derivedStateOf recomposes readers only when this page gains or loses current status, not
        // on every currentPage change.
        val isCurrentPage by remember(pagerState) {
            derivedStateOf { pagerState.currentPage == page }
        }
        if (item.isAd) {
            ClipsLoading(Modifier.fillMaxSize())
        } else {
            Box(
                modifier = Modifier.graphicsLayer {
                    // Read inside graphicsLayer, so scrolling redraws without recomposing.
                    // Example: currentPage 3 and fraction 0.25 give page 3 an offset of 0.25 and
                    // alpha 0.75, while page 4 gets an offset of -0.75 and alpha 0.25.
                    val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
                    alpha = 1f - pageOffset.absoluteValue.coerceIn(0f, 1f)
                }
            ) {
                // The pager also composes neighbouring pages, so playback is further limited to
                // the current, un-paused page of a resumed fragment.
                val canPlay = isCurrentPage && !sentAutoPause && fragment.isResumed
                // A single tap flips sentAutoPause, which turns canPlay off or back on, and shows
                // the centre indicator. A double tap places the heart and re-reads items[page]
                // from the live uiState when the click is sent.
                ClipPlayer(
                    item = item,
                    canPlay = canPlay,
                    onProgress = { progress = it },
                    onDuration = { duration = it },
                    onTap = { _ ->
                        sentAutoPause = !sentAutoPause
                        pauseByInteraction = true
                    },
                    onDoubleTap = { offset ->
                        tapAnimation = Triple(offset, true, 0f)
                        playbackError = !playbackError
                        coroutineScope.launch { viewModel.onClipClick(uiState.value.items[page]) }
                    },
                    seekPosition = seekPosition
                )
                // onToggle does what a double tap does, without the heart. The gesture-only tap
                // zone is enabled only when navigation is shown under gesture navigation.
                ClipsPagerOverlay(
                    item = item,
                    playbackError = playbackError,
                    position = progress.position,
                    duration = duration,
                    onTapLeft = {
                        fragment.onTapLeft(item)
                    },
                    onTapRight = {
                        fragment.onTapRight(item)
                    },
                    onToggle = { _ ->
                        playbackError = !playbackError
                        coroutineScope.launch { viewModel.onClipClick(uiState.value.items[page]) }
                    },
                    onSeek = { seekPosition = it },
                    tapZoneWithGestureNavOnly = fragment.showNav.value &&
                        navigation == SystemNavigation.GESTURE,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
                // Shown for one second after any tap; the play arrow appears only while paused, so
                // a resuming tap shows an empty box for that second.
                AnimatedVisibility(
                    visible = pauseByInteraction,
                    modifier = Modifier.align(Alignment.Center),
                    enter = scaleIn(animationSpec = spring(dampingRatio = 0.5f), initialScale = 1.5f),
                    exit = scaleOut(animationSpec = tween(150))
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        if (sentAutoPause) {
                            Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
                        }
                    }
                }
                val heartSize = 110.dp
                val tapOffset = tapAnimation.first
                // The offset subtracts half the heart size to centre it on the tap. Example: a tap
                // at x=300px at density 2 gives 150dp - 55dp = 95dp. Before the first double tap
                // the offset is Unspecified and no offset is applied.
                AnimatedVisibility(
                    visible = tapAnimation.second,
                    modifier = if (tapOffset != Offset.Unspecified) {
                        Modifier.offset(
                            x = with(density) { tapOffset.x.toInt().toDp() } - heartSize / 2,
                            y = with(density) { tapOffset.y.toInt().toDp() } - heartSize / 2
                        )
                    } else {
                        Modifier
                    },
                    enter = scaleIn(animationSpec = spring(dampingRatio = 0.5f), initialScale = 1.1f),
                    exit = scaleOut(animationSpec = tween(600), targetScale = 1.8f) +
                        fadeOut(tween(600)) +
                        slideOutVertically(tween(600))
                ) {
                    Icon(
                        imageVector = Icons.Filled.Favorite,
                        contentDescription = null,
                        modifier = Modifier
                            .size(heartSize)
                            .rotate(tapAnimation.third)
                    )
                }
                // Uses the activity's back dispatcher, so registered back callbacks run before the
                // default back action.
                if (fragment.showNav.value) {
                    Image(
                        painter = painterResource(2131230938),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() }
                            .align(Alignment.TopStart)
                            .padding(start = 8.dp, top = 40.dp)
                    )
                }
            }
        }
        // isPlaying and progress reset on page change, so onClipWatched fires once per visit, at
        // the first progress report past 0 percent.
        LaunchedEffect(progress.percent) {
            if (progress.percent > 0 && !isPlaying) {
                isPlaying = true
                viewModel.onClipWatched(item)
            }
        }
        // Keyed on the flag, so a second tap within the second finds it already true and does not
        // restart the one-second timer.
        LaunchedEffect(pauseByInteraction) {
            if (pauseByInteraction) {
                delay(1_000)
                pauseByInteraction = false
            }
        }
        // Keyed on the whole Triple. A double tap at a new point gives a new value and restarts
        // the timer; a repeat at the same point while the heart is visible is equal and does not
        // restart it.
        LaunchedEffect(tapAnimation) {
            if (tapAnimation.second) {
                delay(1_000)
                tapAnimation = tapAnimation.copy(second = false)
            }
        }
    }
}
