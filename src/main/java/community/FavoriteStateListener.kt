package community

/** The feed screen's state calls the shared community code makes while it shows posts and the player. */
interface FavoriteStateListener {
    fun hideLoading()
    fun setRefreshing(refreshing: Boolean)
    fun showEmptyState(onAction: Runnable)
    fun hideEmptyState()
    fun setLoadingMore(loadingMore: Boolean)
    fun onVideoPlayerRemoved(position: Int)
}
