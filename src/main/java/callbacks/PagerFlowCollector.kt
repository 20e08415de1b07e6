package callbacks

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

/** Settles the pager on each page it reports. */
class PagerFlowCollector(@JvmField val pagerState: PagerState, @JvmField val kind: Int) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        pagerState.scrollToPage(value)
    }
}
