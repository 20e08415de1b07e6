/*
 * Plays story groups in a horizontal pager. Each page keeps its own story index and a 0 to 100
 * progress counter that fills the bars at the top. Images advance through a timed loop while their
 * page is settled and not paused; videos take their progress from an ExoPlayer. Both end in
 * move(1), which steps to the next story, then to the next group, then closes. The list of seen
 * stories is shared by all pages.
 */
package br.com.alvebex.stories.ui.views.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import br.com.alvebex.stories.viewmodel.StoriesViewModel
import coil.compose.AsyncImage
import com.garreno.app.ui.stories.model.Stories
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** An image story moves on by one percent every 50 ms: five seconds on screen. */
private const val IMAGE_STEP_MS = 50L

/**
 * The stories viewer: one page per author's group, from [startGroup]. A tap on the left half goes back a story, on
 * the right half forward; a group's last story leads to the next group, and the last group's to [onClose].
 */
@Composable
fun StoriesPlayer(groups: List<Stories>, startGroup: Int, viewModel: StoriesViewModel, onClose: () -> Unit) {
    // The page count is read from groups.size through the lambda.
    val pagerState = rememberPagerState(initialPage = startGroup) { groups.size }
    // Remembered once for the whole player, so every page reads and adds to the same list.
    val seenStories = remember { mutableStateOf(mutableListOf<Int>()) }
    val shownGroup = remember { mutableIntStateOf(startGroup) }
    LaunchedEffect(pagerState) { observePagerState(pagerState) }
    // Runs again each time the pager settles on another page, copying it into shownGroup before
    // notifyCurrentPage reads it.
    LaunchedEffect(pagerState.settledPage) {
        shownGroup.intValue = pagerState.settledPage
        notifyCurrentPage(viewModel, shownGroup)
    }
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize().background(Color.Black)) { page ->
        StoryGroupPage(groups[page], page, pagerState, seenStories, viewModel, onClose)
    }
}

@Composable
private fun StoryGroupPage(
    group: Stories,
    page: Int,
    pagerState: PagerState,
    seenStories: MutableState<MutableList<Int>>,
    viewModel: StoriesViewModel,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val stories = group.stories.orEmpty()
    // remember(group) resets these three when the page gets another group; mapNotNull drops
    // stories with a null id from storyIds.
    val storyIds = remember(group) { mutableStateOf(stories.mapNotNull { it.id }.toMutableList()) }
    val current = remember(group) { mutableIntStateOf(0) }
    val progress = remember(group) { mutableIntStateOf(0) }
    // paused has no key, so it survives a change of group on this page.
    val paused = remember { mutableStateOf(false) }
    // Only the settled page counts as shown; a page being swiped in does not.
    val shown = pagerState.settledPage == page
    // An empty group, or an index past its end, draws nothing for this page.
    val story = stories.getOrNull(current.intValue) ?: return
    // Restarted with each story, the collector hears the settled page again and marks the story now shown as seen.
    LaunchedEffect(group, current.intValue) {
        observeStoryPages(pagerState, page, storyIds, scope, current, progress, seenStories, viewModel, context)
    }
    // Tries, in order, a step within the group, a scroll to the neighbouring group, then closing.
    // On the last story of group 2 of 3, move(1) scrolls to group 3; on the last story of the last
    // group it calls onClose; back from the first story of the first group does nothing.
    val move: (Int) -> Unit = { step ->
        when {
            current.intValue + step in stories.indices -> current.intValue += step
            page + step in 0 until pagerState.pageCount -> scope.launch { scrollToPage(pagerState, page + step) }
            step > 0 -> onClose()
        }
    }
    // Arguments arrive untyped and are cast, so callers must pass an Offset and an Int. For width
    // 1080, x 539 goes back and x 540 goes forward.
    val onTap: (Any?, Any?) -> Unit = { offset, width -> move(if ((offset as Offset).x < (width as Int) / 2) -1 else 1) }
    Box(Modifier.fillMaxSize()) {
        // Only the exact string VIDEO picks the player; any other file_type, null included, is
        // drawn as an image.
        if (story.file_type == "VIDEO") {
            VideoStory(story.url, shown, paused, progress, onTap) { move(1) }
        } else {
            AsyncImage(
                model = story.url,
                contentDescription = group.name,
                modifier = Modifier.fillMaxSize().pointerInput(group) { pageTapDragGestures(this, paused, onTap) }
            )
            // Restarts whenever the page becomes shown, the story changes or pause toggles;
            // pausing cancels the loop, and resuming continues from the current progress, which is
            // not reset here.
            LaunchedEffect(shown, current.intValue, paused.value) {
                if (!shown || paused.value) return@LaunchedEffect
                // From 0, 100 steps of 50 ms reach 100, then the story moves on; a story already
                // at 100 moves on at once.
                while (progress.intValue < 100) {
                    delay(IMAGE_STEP_MS)
                    progress.intValue++
                }
                move(1)
            }
        }
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Earlier bars are full, later ones empty, and the current one shows progress /
                // 100: progress 40 fills it to 0.4.
                stories.indices.forEach { index ->
                    LinearProgressIndicator(
                        progress = { if (index == current.intValue) progress.intValue / 100f else if (index < current.intValue) 1f else 0f },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
            Text(group.name.orEmpty(), color = Color.White)
        }
    }
}

/** A video story: plays while its group is the one shown, its progress read from the player; [onEnd] once it ends. */
@Composable
private fun VideoStory(
    url: String?,
    shown: Boolean,
    paused: MutableState<Boolean>,
    progress: MutableIntState,
    onTap: (Any?, Any?) -> Unit,
    onEnd: () -> Unit
) {
    val context = LocalContext.current
    // A new player is built for each url; the DisposableEffect keyed on it releases the old one
    // when the url changes or the page leaves composition.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url.orEmpty()))
            prepare()
        }
    }
    DisposableEffect(player) { onDispose { player.release() } }
    // Keyed on shown, so leaving the page cancels the progress loop and stops playback; ended
    // makes onEnd fire once per run even if several readings are 100 or more.
    LaunchedEffect(player, shown) {
        player.playWhenReady = shown
        var ended = false
        if (shown) playerProgressLoop(-1, player, false) { percent ->
            progress.intValue = percent
            if (percent >= 100 && !ended) {
                ended = true
                onEnd()
            }
        }
    }
    // With the built-in controller off, touches go through playerDragGestures, which hands taps to
    // onTap.
    AndroidView(
        factory = { PlayerView(it).apply { useController = false; this.player = player } },
        modifier = Modifier.fillMaxSize().pointerInput(player) { playerDragGestures(paused.value, player, onTap) }
    )
}
