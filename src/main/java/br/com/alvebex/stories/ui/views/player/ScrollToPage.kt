/*
 * Jumps the pager straight to the given page, suspending until the jump is done.
 */
package br.com.alvebex.stories.ui.views.player

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
