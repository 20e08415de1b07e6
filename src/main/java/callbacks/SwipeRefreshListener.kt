package callbacks

import androidx.recyclerview.widget.RecyclerView

/** The feed's scroll listener (loads the next page), under the name the community screens hold it by. */
typealias SwipeRefreshListener = RecyclerView.OnScrollListener
