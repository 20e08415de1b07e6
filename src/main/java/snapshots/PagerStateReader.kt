package snapshots

import androidx.compose.foundation.pager.PagerState

/** Reads the pager's page for a snapshot flow: kind 1 the current page, otherwise the settled one. */
class PagerStateReader(@JvmField val pagerState: PagerState, @JvmField val kind: Int) : () -> Int {
    override fun invoke(): Int = if (kind == 1) pagerState.currentPage else pagerState.settledPage
}
