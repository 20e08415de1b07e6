/*
 * Builds a snapshot flow from a reader over the pager state and passes each new distinct value to
 * a collector bound to the same pager, suspending until cancelled.
 */
package br.com.alvebex.stories.ui.views.player

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import callbacks.PagerFlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import snapshots.PagerStateReader

internal suspend fun observePagerState(pagerState: PagerState) {
    snapshotFlow(PagerStateReader(pagerState, 1))
        .distinctUntilChanged()
        .collect(PagerFlowCollector(pagerState, 1))
}
