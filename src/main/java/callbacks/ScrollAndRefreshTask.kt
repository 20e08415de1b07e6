/*
 * Runs one deferred UI step on the lesson detail fragment, picked by kind. Only the layout refresh
 * and the overlay hide catch exceptions, which they drop; the favorite update does nothing without
 * an adapter, and the last two kinds scroll the list.
 */
package callbacks

import android.view.View
import android.widget.FrameLayout
import callbacks.LessonDetailAdapter.FavoriteRequestState
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import utils.ImageLoader

/**
 * Deferred UI work of [LessonDetailFragment]; [kind] selects the task.
 */
class ScrollAndRefreshTask(
    val fragment: LessonDetailFragment,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // Invalidation comes before the layout request, and an exception from either
                    // is swallowed so the task ends quietly.
                    fragment.binding.contentView.invalidate()
                    fragment.binding.contentView.requestLayout()
                } catch (_: Exception) {
                }
            }
            1 -> {
                try {
                    (fragment.binding.commentSection.overlay as FrameLayout).visibility = View.GONE
                    // requireActivity throws when no activity is attached; the catch below
                    // swallows that, and the overlay is already hidden by then.
                    val activity = fragment.requireActivity()
                    ImageLoader.hideKeyboard(activity)
                } catch (_: Exception) {
                }
            }
            2 -> {
                // The ?. call skips this when detailAdapter is null.
                fragment.detailAdapter?.setFavoriteState(FavoriteRequestState.FAVORITE)
            }
            3 -> {
                fragment.binding.recyclerView.smoothScrollToPosition(0)
            }
            else -> {
                // Any kind other than 0 to 3 jumps to position 1 without animation, while kind 3
                // animates to position 0.
                fragment.binding.recyclerView.scrollToPosition(1)
            }
        }
    }
}
