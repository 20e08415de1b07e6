package community

import android.view.View
import com.garreno.app.R
import com.google.android.material.snackbar.Snackbar

/**
 * The feed screen's state calls the shared community code makes while it shows posts and the player; the tag
 * screen implements it under these names, the main feed through feed.FavoriteStateListener.
 */
interface FavoriteStateListener {
    fun postOnUi(runnable: Runnable)
    fun showItemProgress(position: Int)
    /** The error view, with its retry button. */
    fun setEmptyVisible(isVisible: Boolean)
    fun setLoadingVisible(isVisible: Boolean)
    fun hideEmptyView()
    fun stopRefreshing()
    fun showSnackbar(
        message: String,
        backgroundColor: Int = R.color.aubergine_02,
        customizeSnackbar: (Snackbar) -> Unit = {},
        anchorView: View? = null,
        duration: Int = Snackbar.LENGTH_LONG,
    )

    /** The same calls, under the names BaseCommunityFragment makes them by. */
    fun hideLoading() = stopRefreshing()
    fun setRefreshing(refreshing: Boolean) = setLoadingVisible(refreshing)
    fun showEmptyState(onAction: Runnable) = postOnUi(onAction)
    fun hideEmptyState() = hideEmptyView()
    fun setLoadingMore(loadingMore: Boolean) = setEmptyVisible(loadingMore)
    fun onVideoPlayerRemoved(position: Int) = showItemProgress(position)
}
