package feed

/** community.FavoriteStateListener under the names the main feed screen implements it by, with its feed events. */
interface FavoriteStateListener : community.FavoriteStateListener {
    fun postOnList(runnable: Runnable)
    fun showVideoPlaceholder(position: Int)
    fun setProgressVisible(visible: Boolean)
    fun setBannerVisible(visible: Boolean)
    fun hideCredentials()

    fun onFeedRefreshed()
    fun onFilterCleared()
    fun onTagChanged()
    fun onItemsRemoved()
    fun onItemsInserted()
    fun onTagsLoaded()
    fun onItemRangeChanged(positionStart: Int, itemCount: Int, notify: Boolean)

    override fun postOnUi(runnable: Runnable) = postOnList(runnable)
    override fun showItemProgress(position: Int) = showVideoPlaceholder(position)
    override fun setEmptyVisible(isVisible: Boolean) = setProgressVisible(isVisible)
    override fun setLoadingVisible(isVisible: Boolean) = setBannerVisible(isVisible)
    override fun hideEmptyView() = hideCredentials()
}
